package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.msg.controller.SuperConversationController;

/**
 * The conversation panel's main-thread handler: 99, the camera came back, so its photo goes to
 * the preview.
 */
public class ControllerHandler extends Handler {
    private final SuperConversationController controller;

    public ControllerHandler(SuperConversationController controller) {
        super(Looper.getMainLooper());
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 99) {
            controller.pickContactPhoto();
        }
    }
}
