package unnamed;

import com.tencent.pb.voice.controller.VoiceCallController;

/** Runs a little after the voice-call window closed: the engine lets go of the session. */
public class ReleaseCallTask implements Runnable {
    final VoiceCallController controller;

    public ReleaseCallTask(VoiceCallController controller) {
        this.controller = controller;
    }

    public void run() {
        VoiceCallController.getVoiceEngine(controller).release();
    }
}
