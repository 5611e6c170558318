package unnamed;

import com.tencent.pb.voice.controller.VoiceCallController;

/** Runs when the "turn on the network" prompt has played: the no-network window closes. */
public class ResetCallAction implements Runnable {
    final VoiceCallController controller;

    public ResetCallAction(VoiceCallController controller) {
        this.controller = controller;
    }

    public void run() {
        VoiceCallController.closeNoNetwork(controller);
    }
}
