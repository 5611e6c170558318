package unnamed;

import com.tencent.pb.voice.controller.VoiceCallController;

/**
 * Runs when the voice-call window's prompt tone has played: the engine starts listening, when
 * voice dial is on.
 */
public class ClearViewsAction implements Runnable {
    final VoiceCallController controller;

    public ClearViewsAction(VoiceCallController controller) {
        this.controller = controller;
    }

    public void run() {
        if (VoiceCallController.isVoiceEngineEnabled(controller)) {
            VoiceCallController.getVoiceEngine(controller).start();
        }
    }
}
