package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.R;
import com.tencent.pb.voice.controller.VoiceCallController;

/**
 * The voice-call window's messages: 1 the wait for a choice ran out (listen again), 2 the time
 * limit was reached (close with a toast), 3 the toast before closing has been shown (close).
 */
public class CallControllerHandler extends Handler {
    final VoiceCallController controller;

    public CallControllerHandler(VoiceCallController controller, Looper looper) {
        super(looper);
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                VoiceCallController.returnToNormal(controller);
                break;
            case 2:
                VoiceCallController.closeWithToast(controller,
                        VoiceCallController.getContext(controller).getString(R.string.voice_call_retry_failed));
                break;
            case 3:
                VoiceCallController.requestClose(controller, false);
                break;
        }
    }
}
