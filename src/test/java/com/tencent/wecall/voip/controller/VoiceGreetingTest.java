package com.tencent.wecall.voip.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.pb.remote.PushProcess;
import com.tencent.pb.setting.controller.SettingRecordActivity;
import com.tencent.wecall.voip.testing.VoipTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import avatarserver.AvatarServer;

import unnamed.RecordEngine;
import unnamed.VoiceMsgManager;
import voipserver.VoipServer;

/** The voicemail greeting (call recording settings): the custom item records one and uploads it; too short a one is dropped. */
@RunWith(RobolectricTestRunner.class)
public class VoiceGreetingTest {

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The custom item's "record" option: returns the recording dialog, recording. */
    private static Dialog startRecording(SettingRecordActivity screen) {
        screen.findViewById(R.id.custom_item).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        ListView list = find(options.getWindow().getDecorView(), ListView.class);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Dialog recording = ShadowDialog.getLatestDialog();
        assertNotSame(options, recording);
        assertTrue(recording.isShowing());
        return recording;
    }

    /**
     * Waits until the recording dialog shows the given time (mm:ss) or later (a busy machine may pass
     * a second between two looks); returns its button.
     */
    private static Button recordUntil(Dialog recording, String shown) throws Exception {
        TextView time = recording.findViewById(R.id.recording_time);
        for (int i = 0; i < 200 && shown.compareTo(time.getText().toString()) > 0; i++) {
            VoipTesting.idle(1);
        }
        assertTrue(shown.compareTo(time.getText().toString()) <= 0);
        return find(recording.getWindow().getDecorView(), Button.class);
    }

    private static String recordPath(SettingRecordActivity screen) {
        return org.robolectric.util.ReflectionHelpers.getField(screen, "recordPath");
    }

    private static SettingRecordActivity open() {
        return Robolectric.buildActivity(SettingRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingRecordActivity.class)).setup().get();
    }

    @Test
    public void aTooShortGreetingIsDropped() throws Exception {
        VoipTesting.signIn();
        SettingRecordActivity screen = open();
        Dialog recording = startRecording(screen);
        File greeting = new File(RecordEngine.getFilePath(recordPath(screen)));
        assertTrue(VoipTesting.until(() -> greeting.length() > 0));

        // its button ends the recording at once: under 2 s it is deleted and the user told
        find(recording.getWindow().getDecorView(), Button.class).performClick();
        VoipTesting.idle(2);
        assertFalse(greeting.exists());
        assertEquals(screen.getString(R.string.setting_record_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGreetingGoesUpAndBecomesTheCustomVoice() throws Exception {
        VoipServer server = VoipTesting.startServer();
        AvatarServer uploads = null;
        try {
            VoipTesting.signIn();
            VoipTesting.audio();
            PushProcess.connect(server.getAddress());
            // what the call settings screen, the way here, does on its start: the voice cache opens
            // (in the background: a greeting applied before that is reported failed)
            VoiceMsgManager.getInstance().syncCustomVoice();
            SettingRecordActivity screen = open();
            String failed = screen.getString(R.string.setting_record_failed);

            // the link takes no uploads: the greeting is not applied, the user is told
            Button refused = recordUntil(startRecording(screen), "00:02");
            assertTrue(VoipTesting.answeredAsPush(server, refused::performClick,
                    () -> failed.equals(ShadowToast.getTextOfLatestToast())));
            assertEquals("", VoiceMsgManager.getInstance().getPath());
            // (not dropped as too short: the recording stays)
            assertTrue(new File(RecordEngine.getFilePath(recordPath(screen))).exists());

            // with the upload server it goes up and is kept as the custom greeting
            uploads = new AvatarServer(server);
            Button stop = recordUntil(startRecording(screen), "00:02");
            ShadowToast.reset();
            assertTrue(VoipTesting.answeredAsPush(server, stop::performClick,
                    () -> !VoiceMsgManager.getInstance().getPath().isEmpty()));
            assertEquals(1, uploads.files.size());
            assertArrayEquals(uploads.files.values().iterator().next(),
                    Files.readAllBytes(new File(VoiceMsgManager.getInstance().getPath()).toPath()));
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            if (uploads != null) {
                uploads.stop();
            }
            VoipTesting.stopServer(server);
        }
    }
}
