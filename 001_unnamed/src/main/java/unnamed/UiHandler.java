package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.msg.controller.SuperConversationActivity;

/** The compose activity's main-thread handler: 99, the camera came back, its photo goes to the preview. */
public class UiHandler extends Handler {
    private final SuperConversationActivity activity;

    public UiHandler(SuperConversationActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 99) {
            activity.showPhotoPreview();
        }
    }
}
