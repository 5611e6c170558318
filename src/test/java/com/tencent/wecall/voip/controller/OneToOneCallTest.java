package com.tencent.wecall.voip.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.controller.SelectedPhotoPreviewActivity;
import com.tencent.pb.remote.PushProcess;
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
import org.robolectric.util.ReflectionHelpers;

import android.support.v4.app.Fragment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.tencent.pb.calllog.dao.ECallLogItemType;

import avatarserver.AvatarServer;
import unnamed.CallLogEngine;
import unnamed.CallLogItem;
import unnamed.CsProto;
import unnamed.LeaveMessageFragment;
import unnamed.PhoneBookAppHelper;
import unnamed.QcMsgDao;
import unnamed.RecordEngine;
import unnamed.VoiceMsgEngine;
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
    /** The send button of the leave-a-voice-message screen (LeaveMessageFragment's LEAVE_MESSAGE_SEND). */
    private static final int SEND = R.array.leave_message_02cd;
    private VoipServer server;
    private ShadowApplication app;

    @Before
    public void setUp() throws Exception {
        server = VoipTesting.startServer();
        VoipTesting.signIn();
        app = shadowOf(RuntimeEnvironment.getApplication());
        VoipTesting.idle(5);
        // Bob uses the app (the friend check's answer)
        VoipTesting.friend(2002, BOB);
    }

    @After
    public void tearDown() throws Exception {
        // no call or voice message is left to the next test
        VoipTesting.endCall();
        if (VoiceMsgEngine.getInstance().isVoiceMsgActive()) {
            VoiceMsgEngine.getInstance().cancelLeaveMessage();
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
        int before = CallLogEngine.getInstance().getCalllogListByPhone(BOB).size();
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
        assertEquals(before + 1, records.size());
        assertEquals(ECallLogItemType.Dialed, records.get(0).getCallType());
    }

    /**
     * Bob rejects: the call ends on the leave-a-voice-message screen, which plays his greeting and
     * records until it shows the given time (mm:ss) or later; returns the screen.
     */
    private VoipMainActivity bobRejectsAndListens(String recorded) throws Exception {
        VoipMainActivity call = (VoipMainActivity) dialBob();
        assertTrue(server.calleeSends(server.lastCall().roomId, 2));
        assertTrue(VoipTesting.until(() -> !VoipEngineHolder.getVoipEngine().isInCall()));
        assertFalse(VoipMainEngine.getInstance().isCallingOutMode());
        assertTrue(VoipTesting.until(() -> shown(call) instanceof LeaveMessageFragment));
        assertTrue(VoipTesting.until(() -> VoiceMsgEngine.getInstance().getMsgType() == VoiceMsgEngine.msgTypeRecord));
        TextView time = call.findViewById(R.id.recording_time);
        // (a busy machine may pass a second between two looks)
        for (int i = 0; i < 200 && recorded.compareTo(time.getText().toString()) > 0; i++) {
            VoipTesting.idle(1);
        }
        assertTrue(recorded.compareTo(time.getText().toString()) <= 0);
        return call;
    }

    /** The voice recordings kept on the device (RecordEngine.getFilePath: a name prefix in the voice folder). */
    private static File[] recordings() {
        File prefix = new File(RecordEngine.getFilePath(""));
        return prefix.getParentFile().listFiles(file -> file.isFile() && file.getName().startsWith(prefix.getName()));
    }

    /** The messages queued for Bob (what the own-message sync sends), as their voice urls. */
    private static List<String> messagesToBob() throws Exception {
        List<CsProto.RecordEntry> queued = new ArrayList<CsProto.RecordEntry>();
        QcMsgDao.loadSyncMsgs(-1, queued);
        List<String> urls = new ArrayList<String>();
        for (CsProto.RecordEntry message : queued) {
            assertEquals(2002, message.addressUuid);
            urls.add(CsProto.MediaInfo2.parseFrom(message.data).url);
        }
        return urls;
    }

    @Test
    public void aRejectedCallLeavesAVoiceMessageThatGoesUp() throws Exception {
        VoipTesting.audio();
        PushProcess.connect(server.getAddress());
        AvatarServer uploads = new AvatarServer(server);
        try {
            VoipMainActivity call = bobRejectsAndListens("00:03");
            byte[] recorded = Files.readAllBytes(recordings()[0].toPath());
            assertTrue(VoipTesting.answeredAsPush(server, () -> call.findViewById(SEND).performClick(),
                    () -> !messagesToBob().isEmpty()));
            // the recording (what it held at 3 s, and what followed until Send) went up; Bob's message
            // carries its url, and the local copy is gone
            byte[] sent = uploads.files.get(messagesToBob().get(0));
            assertArrayEquals(recorded, Arrays.copyOf(sent, recorded.length));
            assertEquals(0, recordings().length);
        } finally {
            uploads.stop();
        }
    }

    @Test
    public void aTooShortVoiceMessageIsDropped() throws Exception {
        VoipTesting.audio();
        PushProcess.connect(server.getAddress());
        // under 3 s: the recording is dropped, Bob only learns of the call
        VoipMainActivity call = bobRejectsAndListens("00:00");
        call.findViewById(SEND).performClick();
        assertTrue(VoipTesting.until(() -> messagesToBob().size() == 1));
        assertEquals("", messagesToBob().get(0));
        assertEquals(0, recordings().length);
    }

    @Test
    public void aVoiceMessageTheLinkRefusesIsKeptForARetry() throws Exception {
        VoipTesting.audio();
        PushProcess.connect(server.getAddress());
        // long enough, but the link takes no uploads: Bob only learns of the call, the recording stays
        VoipMainActivity call = bobRejectsAndListens("00:03");
        assertTrue(VoipTesting.answeredAsPush(server, () -> call.findViewById(SEND).performClick(),
                () -> messagesToBob().size() == 1));
        assertEquals("", messagesToBob().get(0));
        assertEquals(1, recordings().length);
    }

    @Test
    public void callsThatCannotBeMadeStopBeforeTheServer() throws Exception {
        Activity dialPad = Robolectric.buildActivity(Activity.class).setup().get();
        // one's own number
        VoipTesting.friend(VoipTesting.SELF, "13900000000");
        assertFalse(VoipEngineHolder.getVoipEngine().startCallWithConfirm(dialPad, "13900000000", 0));
        assertEquals(dialPad.getString(2131625924), ShadowToast.getTextOfLatestToast());
        // a number nobody uses the app with
        assertFalse(VoipEngineHolder.getVoipEngine().startCallWithConfirm(dialPad, "13800000009", 0));
        assertNull(app.getNextStartedActivity());
        VoipTesting.idle(3);
        assertNull(server.lastCall());
    }

    /** A photo shared while the push service was away goes up when the network comes back. */
    @Test
    public void aPhotoSharedOfflineGoesUpWhenTheNetworkReturns() throws Exception {
        ReflectionHelpers.setStaticField(PhoneBookAppHelper.class, "remoteManager", null);
        SelectedPhotoPreviewActivity preview = Robolectric.buildActivity(SelectedPhotoPreviewActivity.class).setup().get();
        preview.saveAndUploadPhoto2(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // (the photo's file is named by the second)
        Thread.sleep(1100);
        PushProcess.connect(server.getAddress());
        AvatarServer uploads = new AvatarServer(server);
        try {
            VoipTesting.idle(5);
            PhoneBookUtils.getEventCenter().sendEvent("GLOBAL_TOPIC_NETWORK_CHANGE", 21, 0, 0, null);
            assertTrue(VoipTesting.until(() -> uploads.files.size() == 1));
        } finally {
            uploads.stop();
        }
    }
}
