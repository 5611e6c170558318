/*
 * Runnable that clears the drawn pattern on the given LockPatternView at the moment it runs rather
 * than when it is created, so the clear can be scheduled for later.
 */
package unnamed;

import com.tencent.pb.common.view.LockPatternView;
import com.tencent.pb.privatemsg.controller.SmsPasswordActivity;

public class LockPatternClearTask implements Runnable {
    final SmsPasswordActivity activity;
    final LockPatternView lockView;

    public LockPatternClearTask(SmsPasswordActivity activity, LockPatternView lockView) {
        this.activity = activity;
        this.lockView = lockView;
    }

    @Override
    public void run() {
        lockView.clearPattern();
    }
}
