package com.tencent.wecall.voip.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.pb.R;
import com.tencent.pb.wecall.dao.WecallContactInfo;
import com.tencent.wecall.voip.testing.VoipTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import android.support.v4.app.Fragment;

import java.util.List;

import com.tencent.pb.calllog.dao.ECallLogItemType;

import unnamed.CallLogEngine;
import unnamed.CallLogItem;
import unnamed.ContactEngine2;
import unnamed.LeaveMessageFragment;
import unnamed.VoipEngineHolder;
import unnamed.VoipMainEngine;
import voipserver.VoipServer;

/**
 * A 1:1 VoIP call from the dial pad's call button (VoipCallManager.startCallWithConfirm): the call
 * screen dials through the server, the callee (played by the server) answers, rejects or hangs up.
 */
@RunWith(RobolectricTestRunner.class)
public class OneToOneCallTest {
    private static final String BOB = "13800000001";
    private VoipServer server;
    private ShadowApplication app;

    @Before
    public void setUp() throws Exception {
        server = VoipTesting.startServer();
        VoipTesting.signIn();
        app = shadowOf(RuntimeEnvironment.getApplication());
        VoipTesting.idle(5);
        // Bob uses the app (the friend check's answer)
        WecallContactInfo bob = new WecallContactInfo(2002, "86", BOB);
        bob.setRegistered(true);
        ContactEngine2.getInstance().cacheWecallInfo(bob);
    }

    @After
    public void tearDown() throws Exception {
        // the engines outlive the test's application: no call is left to the next test
        if (VoipEngineHolder.getVoipEngine().isInCall()) {
            VoipMainEngine.getInstance().endCall();
            VoipTesting.idle(5);
        }
        VoipTesting.stopServer(server);
    }

    /** The dial pad's call button on Bob's number; returns the call screen, dialing. */
    private Activity dialBob() throws Exception {
        Activity dialPad = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(VoipEngineHolder.getVoipEngine().startCallWithConfirm(dialPad, BOB, 0));
        Intent screen = app.getNextStartedActivity();
        assertEquals(VoipMainActivity.class.getName(), screen.getComponent().getClassName());
        Activity call = Robolectric.buildActivity(VoipMainActivity.class, screen).setup().get();
        assertTrue(VoipTesting.until(() -> server.lastCall() != null));
        return call;
    }

    private static Fragment shown(VoipMainActivity call) {
        List<Fragment> fragments = call.getSupportFragmentManager().getFragments();
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    @Test
    public void dialAnswerTalkAndHangUp() throws Exception {
        Activity call = dialBob();
        VoipServer.Call invite = server.lastCall();
        assertNotNull(invite);
        assertTrue(VoipMainEngine.getInstance().isCallingOutMode());

        assertTrue(server.calleeSends(invite.roomId, 1));
        assertTrue(VoipTesting.until(() -> VoipMainEngine.getInstance().isTalkingMode()));

        call.findViewById(R.id.btn_call_down).performClick();
        assertTrue(VoipTesting.until(() -> invite.closed));
        assertTrue(VoipMainEngine.getInstance().isVoipIdle());
        // the call record: a dialed VoIP call to Bob
        List<CallLogItem> records = CallLogEngine.getInstance().getCalllogListByPhone(BOB);
        assertEquals(1, records.size());
        assertEquals(ECallLogItemType.Dialed, records.get(0).getCallType());
    }

    @Test
    public void aRejectedCallEndsAndOffersAVoiceMessage() throws Exception {
        VoipMainActivity call = (VoipMainActivity) dialBob();
        VoipServer.Call invite = server.lastCall();
        assertTrue(server.calleeSends(invite.roomId, 2));
        assertTrue(VoipTesting.until(() -> !VoipEngineHolder.getVoipEngine().isInCall()));
        assertFalse(VoipMainEngine.getInstance().isCallingOutMode());
        assertTrue(VoipTesting.until(() -> shown(call) instanceof LeaveMessageFragment));
    }

    @Test
    public void callsThatCannotBeMadeStopBeforeTheServer() throws Exception {
        Activity dialPad = Robolectric.buildActivity(Activity.class).setup().get();
        // one's own number
        WecallContactInfo self = new WecallContactInfo(VoipTesting.SELF, "86", "13900000000");
        self.setRegistered(true);
        ContactEngine2.getInstance().cacheWecallInfo(self);
        assertFalse(VoipEngineHolder.getVoipEngine().startCallWithConfirm(dialPad, "13900000000", 0));
        assertEquals(dialPad.getString(2131625924), ShadowToast.getTextOfLatestToast());
        // a number nobody uses the app with
        assertFalse(VoipEngineHolder.getVoipEngine().startCallWithConfirm(dialPad, "13800000009", 0));
        assertNull(app.getNextStartedActivity());
        VoipTesting.idle(3);
        assertNull(server.lastCall());
    }
}
