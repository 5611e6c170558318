package unnamed;

import android.view.View;

import com.tencent.pb.voice.controller.VoiceCallController;

/** The voice-call window's close button. */
public class CallCloseListener implements View.OnClickListener {
    final VoiceCallController controller;

    public CallCloseListener(VoiceCallController controller) {
        this.controller = controller;
    }

    public void onClick(View v) {
        VoiceCallController.requestClose(controller, false);
    }
}
