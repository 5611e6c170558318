/*
 * A handler on the given looper. For a message with what 0, it drops any pending what-0 messages
 * on the activity's handler and then ends the call through DualSimManager.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.setting.controller.SettingInterceptActivity;

public class InterceptTimeoutHandler extends Handler {

    final SettingInterceptActivity activity;

    public InterceptTimeoutHandler(SettingInterceptActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            SettingInterceptActivity.getHandler(activity).removeMessages(0);
            DualSimManager.getInstance().endCall();
        }
    }
}
