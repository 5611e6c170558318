package com.tencent.wecall.voip.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.tencent.pb.R;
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

import unnamed.RecordEngine;

/** The voicemail greeting (call recording settings): the custom item records one; too short a one is dropped. */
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

    @Test
    public void aTooShortGreetingIsDropped() throws Exception {
        VoipTesting.signIn();
        SettingRecordActivity screen = Robolectric.buildActivity(SettingRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingRecordActivity.class)).setup().get();
        screen.findViewById(R.id.custom_item).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        ListView list = find(options.getWindow().getDecorView(), ListView.class);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Dialog recording = ShadowDialog.getLatestDialog();
        assertNotSame(options, recording);
        assertTrue(recording.isShowing());
        String path = (String) org.robolectric.util.ReflectionHelpers.getField(screen, "recordPath");
        File greeting = new File(RecordEngine.getFilePath(path));
        assertTrue(VoipTesting.until(() -> greeting.length() > 0));

        // its button ends the recording at once: under 2 s it is deleted and the user told
        find(recording.getWindow().getDecorView(), Button.class).performClick();
        VoipTesting.idle(2);
        assertFalse(greeting.exists());
        assertEquals(screen.getString(R.string.setting_record_failed), ShadowToast.getTextOfLatestToast());
    }
}
