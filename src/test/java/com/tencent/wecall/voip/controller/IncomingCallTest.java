package com.tencent.wecall.voip.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import java.util.List;

import com.tencent.pb.calllog.dao.ECallLogItemType;

import com.tencent.wecall.voip.testing.VoipTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import unnamed.CallLogEngine;
import unnamed.CallLogItem;
import unnamed.VoipEngineHolder;
import unnamed.VoipMainEngine;
import voipserver.VoipServer;

/** An incoming 1:1 call: the server pushes another account's invitation to the signed-in client. */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {
    private static final String BOB = "13800000001";
    /** The accept button of the ringing screen (VoipMainActivity's VOIP_ACCEPT_CALL). */
    private static final int ACCEPT = com.tencent.pb.R.id.detail_call_log_020e;
    private VoipServer server;
    private ShadowApplication app;

    @Before
    public void setUp() throws Exception {
        server = VoipTesting.startServer();
        VoipTesting.signIn();
        VoipTesting.audio();
        app = shadowOf(RuntimeEnvironment.getApplication());
        // what the push service's bind does (ServiceBinderConnection): the VoIP topics are followed
        VoipEngineHolder.getInstance().registerEvents();
        VoipTesting.idle(5);
    }

    @After
    public void tearDown() throws Exception {
        VoipTesting.endCall();
        VoipTesting.stopServer(server);
    }

    /** Bob calls: returns the incoming-call screen the invitation opens. */
    private VoipMainActivity bobCalls(VoipServer.Call[] call) throws Exception {
        call[0] = server.callerInvites(2002, "86", BOB, "Bob");
        assertTrue(VoipTesting.until(() -> app.peekNextStartedActivity() != null));
        Intent screen = app.getNextStartedActivity();
        assertEquals(VoipMainActivity.class.getName(), screen.getComponent().getClassName());
        return Robolectric.buildActivity(VoipMainActivity.class, screen).setup().get();
    }

    @Test
    public void anInvitationRingsIsAnsweredTalksAndHangsUp() throws Exception {
        VoipServer.Call[] call = new VoipServer.Call[1];
        VoipMainActivity screen = bobCalls(call);
        // the ringing screen's accept button
        assertTrue(VoipTesting.until(() -> screen.findViewById(ACCEPT) != null));
        assertTrue(VoipMainEngine.getInstance().isCallingInMode());
        screen.findViewById(ACCEPT).performClick();
        assertTrue(VoipTesting.until(() -> VoipMainEngine.getInstance().isTalkingMode()));
        assertTrue(call[0].talking);

        screen.findViewById(com.tencent.pb.R.id.btn_call_down).performClick();
        assertTrue(VoipTesting.until(() -> call[0].closed));
        assertTrue(VoipMainEngine.getInstance().isVoipIdle());
        assertEquals(ECallLogItemType.Answered,
                CallLogEngine.getInstance().getCalllogListByPhone(BOB).get(0).getCallType());
    }

    @Test
    public void anInvitationRingsAndTheCallersCancelEndsItAsMissed() throws Exception {
        VoipServer.Call[] call = new VoipServer.Call[1];
        VoipMainActivity screen = bobCalls(call);
        assertTrue(VoipTesting.until(() -> VoipMainEngine.getInstance().isCallingInMode()));

        assertTrue(server.callerCancels(call[0].roomId));
        assertTrue(VoipTesting.until(() -> screen.isFinishing()));
        assertFalse(VoipEngineHolder.getVoipEngine().isInCall());
        assertTrue(VoipMainEngine.getInstance().isVoipIdle());
        List<CallLogItem> records = CallLogEngine.getInstance().getCalllogListByPhone(BOB);
        assertEquals(1, records.size());
        assertEquals(ECallLogItemType.Missed, records.get(0).getCallType());
    }
}
