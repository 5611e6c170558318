package com.tencent.wecall.voip.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.pb.R;
import com.tencent.wecall.voip.testing.VoipTesting;
import com.tencent.wecall.voip.utils.AudioAdaptionTestInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;

/** The VoIP tools: the audio test screen records an AMR sample and can drop it; the heart-rate screen starts measuring. */
@RunWith(RobolectricTestRunner.class)
public class VoipToolsTest {

    /** The audio adaptation test screen, for a signed-in account. */
    private static VoipAdapterActivity openAudioTest() {
        VoipTesting.signIn();
        return Robolectric.buildActivity(VoipAdapterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VoipAdapterActivity.class)).setup().get();
    }

    @Test
    public void aRecordedSampleIsAmrAndCancelDropsIt() throws Exception {
        VoipAdapterActivity screen = openAudioTest();
        screen.findViewById(R.id.btn_record).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        File sample = new File((String) ReflectionHelpers.getField(screen, "recordFilePath"));
        assertTrue(VoipTesting.until(() -> sample.length() > 6));
        byte[] head = new byte[6];
        try (FileInputStream in = new FileInputStream(sample)) {
            assertEquals(6, in.read(head));
        }
        assertEquals("#!AMR\n", new String(head, "US-ASCII"));

        VoipTesting.button(dialog.getWindow().getDecorView(), screen.getText(R.string.lbl_cancel)).performClick();
        VoipTesting.idle(2);
        assertFalse(dialog.isShowing());
        assertFalse(sample.exists());
    }

    @Test
    public void theNextButtonTriesTheNextModeAndSource() throws Exception {
        VoipAdapterActivity screen = openAudioTest();
        screen.findViewById(R.id.btn_next).performClick();
        screen.findViewById(R.id.btn_next).performClick();
        // the second pair: mode MODE_NORMAL with source MIC, for the scene shown
        assertEquals("MODE_NORMAL[0]", ((TextView) screen.findViewById(R.id.label_mode)).getText().toString());
        assertEquals("MIC[1]", ((TextView) screen.findViewById(R.id.label_source)).getText().toString());
        assertEquals(1, AudioAdaptionTestInfo.getAudioSource(AudioAdaptionTestInfo.getTestingScene()));
    }

    @Test
    public void aSampleRecordedAfterLeavingAndComingBackIsKeptUnderItsModeAndSource() throws Exception {
        VoipTesting.signIn();
        ActivityController<VoipAdapterActivity> controller = Robolectric.buildActivity(VoipAdapterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VoipAdapterActivity.class)).setup();
        controller.pause().resume();
        VoipAdapterActivity screen = controller.get();
        screen.findViewById(R.id.btn_next).performClick();
        screen.findViewById(R.id.btn_next).performClick();
        screen.findViewById(R.id.btn_record).performClick();
        File sample = new File((String) ReflectionHelpers.getField(screen, "recordFilePath"));
        assertTrue(VoipTesting.until(() -> sample.length() > 6));
        // the pair in use, MODE_NORMAL (0) with MIC (1)
        assertTrue(sample.getName(), sample.getName().contains("_0_1_"));
        controller.pause();
    }

    @Test
    public void theHeartRateScreenStartsMeasuringAndGoesBack() throws Exception {
        VoipTesting.signIn();
        VoipHeartBeatActivity screen = Robolectric.buildActivity(VoipHeartBeatActivity.class,
                VoipHeartBeatActivity.createIntent()).setup().get();
        View remote = screen.findViewById(R.id.voip_hb_panel_remote);
        assertEquals(View.INVISIBLE, remote.findViewById(R.id.voip_hb_panel_digit).getVisibility());
        screen.findViewById(R.id.voip_hb_start_button).performClick();
        VoipTesting.idle(2);
        // the peer's panel counts while this side measures
        assertEquals(View.VISIBLE, remote.findViewById(R.id.voip_hb_panel_digit).getVisibility());
        screen.findViewById(R.id.voip_chat_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
