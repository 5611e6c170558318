/*
 * Posted by CallItemClickListener one second after a click, it clears the shared click lock on
 * that listener's activity.
 */
package unnamed;

import com.tencent.pb.setting.controller.SettingCallActivity;

class CallItemResetRunnable implements Runnable {
    final CallItemClickListener listener;

    CallItemResetRunnable(CallItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        SettingCallActivity.setClickLocked(listener.activity, false);
    }
}
