package unnamed;

import com.tencent.pb.voice.controller.VoiceCallController;

/**
 * The voice-call window's wait for a choice among several results ran out: tells its handler
 * (message 1, TIMER_ELAPSED) when the window still waits; the timer does not run again.
 */
public class WaitTimeoutCondition implements RepeatingTimer.Callback {
    final VoiceCallController controller;

    public WaitTimeoutCondition(VoiceCallController controller) {
        this.controller = controller;
    }

    public boolean onTimerExpired() {
        if (VoiceCallController.getScreenStatus(controller) == VoiceCallController.ScreenStatus.Confirm) {
            VoiceCallController.getHandler(controller).sendEmptyMessage(1);
        }
        return false;
    }
}
