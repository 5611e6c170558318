package unnamed;

import android.view.View;

import com.tencent.pb.voice.controller.VoiceCallController;

/** Cancel on the call or choice view of the voice-call window: drop the result and listen again. */
public class ReSpeakClickListener implements View.OnClickListener {
    final VoiceCallController controller;

    public ReSpeakClickListener(VoiceCallController controller) {
        this.controller = controller;
    }

    public void onClick(View v) {
        VoiceCallController.setSelectedContact(controller, null);
        VoiceCallController.resetControllerState(controller);
        VoiceCallController.returnToNormal(controller);
    }
}
