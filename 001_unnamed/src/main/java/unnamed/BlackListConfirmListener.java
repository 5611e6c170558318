/*
 * Handles the add-number input result, but only when which is -2. The text is added through the
 * activity if canAddNumber accepts it; otherwise a three-second black_num_exists toast is shown.
 */
package unnamed;

import com.tencent.pb.intercept.controller.BlackListActivity;

/**
 * Confirmation listener for adding to blacklist
 */
public class BlackListConfirmListener implements InputCallback {
    final BlackListActivity activity;

    public BlackListConfirmListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(int which, String text) {
        // Any other which value returns without adding anything or showing a toast.
        if (-2 == which) {
            if (BlackListActivity.canAddNumber(activity, text)) {
                BlackListActivity.addNumber(activity, text);
            } else {
                ToastUtil.showWithDuration(3000, R.string.black_num_exists, new Object[0]);
            }
        }
    }
}
