package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.contact.controller.AuthActiveActivity;

/**
 * Message 1001 of the sign-in screen plays its entry animation.
 */
public class AuthActiveHandler extends Handler {
    final AuthActiveActivity activity;

    public AuthActiveHandler(AuthActiveActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1001) {
            AuthActiveActivity.callStartEnterAnimation(activity);
        }
    }
}
