/*
 * Handler on a caller-supplied Looper that, on message 1, calls
 * SettingNoTraceActivity.showCloseChooseDialog for its activity. Every other message code is
 * ignored. The dialog therefore opens on that looper's thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.wecall.voip.controller.SettingNoTraceActivity;

public class NoTraceHandler extends Handler {
    final SettingNoTraceActivity activity;

    public NoTraceHandler(SettingNoTraceActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                SettingNoTraceActivity.showCloseChooseDialog(activity);
                break;
            default:
                break;
        }
    }
}
