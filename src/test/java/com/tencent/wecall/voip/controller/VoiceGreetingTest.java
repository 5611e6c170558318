package com.tencent.wecall.voip.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.tencent.pb.setting.controller.SettingRecordActivity;
import com.tencent.wecall.voip.testing.VoipTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VoiceGreetingTest {
    @Test
    public void explore() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out; unnamed.DebugConfig.debug = true;
        VoipTesting.signIn();
        SettingRecordActivity a = Robolectric.buildActivity(SettingRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingRecordActivity.class)).setup().get();
        a.findViewById(com.tencent.pb.R.id.custom_item).performClick();
        VoipTesting.idle(2);
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("DIALOG1 " + d + " " + (d == null ? "" : d.isShowing()));
        if (d instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) d).getListView().performItemClick(null, 0, 0);
        }
        VoipTesting.idle(5);
        Dialog d2 = ShadowDialog.getLatestDialog();
        System.out.println("DIALOG2 " + d2 + " path=" + ReflectionHelpers.getField(a, "recordPath"));
        Thread.sleep(2200);
        VoipTesting.idle(5);
        if (d2 != null) { android.view.View b = d2.findViewById(android.R.id.button1); System.out.println("BTN " + b); if (b != null) b.performClick(); }
        VoipTesting.idle(10);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
    }
}
