package unnamed;

import com.tencent.pb.voice.controller.VoiceCallController;

/** Closes the voice-call window that told the user to turn on the network. */
public class NoNetworkCloseTask implements Runnable {
    final VoiceCallController controller;

    public NoNetworkCloseTask(VoiceCallController controller) {
        this.controller = controller;
    }

    public void run() {
        VoiceCallController.requestClose(controller, false);
    }
}
