package com.tencent.wecall.voip.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.wecall.voip.testing.VoipTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AudioTuningTest {
    @Test
    public void explore() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out; unnamed.DebugConfig.debug = true;
        VoipTesting.signIn();
        VoipAdapterActivity a = Robolectric.buildActivity(VoipAdapterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VoipAdapterActivity.class)).setup().get();
        a.findViewById(com.tencent.pb.R.id.btn_record).performClick();
        VoipTesting.idle(20);
        String path = ReflectionHelpers.getField(a, "recordFilePath");
        System.out.println("PATH " + path + " exists=" + (path != null && new File(path).exists()) + " len=" + (path == null ? -1 : new File(path).length()));
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("DIALOG " + d + " showing=" + (d != null && d.isShowing()));
        if (d != null) d.findViewById(android.R.id.button1).performClick();
        VoipTesting.idle(10);
        System.out.println("PATH2 exists=" + (path != null && new File(path).exists()) + " len=" + (path == null ? -1 : new File(path).length()));
    }
}
