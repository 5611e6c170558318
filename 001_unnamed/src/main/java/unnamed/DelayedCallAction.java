package unnamed;

import com.tencent.pb.voice.controller.VoiceCallController;

/**
 * Runs when the one result's name has been played: calls it and closes the window, unless the
 * user cancelled meanwhile.
 */
public class DelayedCallAction implements Runnable {
    final VoiceCallController controller;

    public DelayedCallAction(VoiceCallController controller) {
        this.controller = controller;
    }

    public void run() {
        if (VoiceCallController.getScreenStatus(controller) != VoiceCallController.ScreenStatus.PrevCall) {
            return;
        }
        VoiceCallController.setScreenStatus(controller, VoiceCallController.ScreenStatus.GoCall);
        VoiceCallController.dial(controller, VoiceCallController.getSelectedContact(controller));
        VoiceCallController.requestClose(controller, true);
    }
}
