package unnamed;

import android.os.Message;

import com.tencent.pb.setting.controller.SettingSysActivity;

/**
 * Asks for root off the main thread (RootShell may run su and wait) and hands the answer to the
 * system settings' handler as message 94000 (arg1 1: rooted, 0: not).
 */
public class SettingSysRootCheckRunnable implements Runnable {
    final SettingSysActivity activity;

    public SettingSysRootCheckRunnable(SettingSysActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean rooted = RootShell.isRooted();
        Message msg = SettingSysActivity.getHandler(activity).obtainMessage(94000, rooted ? 1 : 0, 0);
        msg.sendToTarget();
    }
}
