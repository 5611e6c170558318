/*
 * Handles an unlock result: closes the progress dialog, reads the count and, when present,
 * lastTime, toasts the count, may show the permission dialog, then reports the count to the
 * caller.
 */
package unnamed;

class PrivacyCountTask implements Runnable {

    final PrivacyCountCallback outer;
    final Object result;

    PrivacyCountTask(PrivacyCountCallback outer, Object result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public void run() {
        // Called even when queryPrivacyMsg showed no progress dialog because the count was zero.
        DialogUtil.cancelDialog();
        int count = 0;
        long lastTime = 0;
        if (result instanceof Integer) {
            count = (Integer) result;
        }
        else if (result instanceof PrivateListManager.ConvState) {
            PrivateListManager.ConvState cs = (PrivateListManager.ConvState) result;
            count = cs.count;
            lastTime = cs.lastTime;
        }
        if (count > 0) {
            String message;
            if (outer.isGroup) {
                message = outer.activity.getString(R.string.erase_msg_group_count_toast_text);
            }
            else {
                message = outer.activity.getString(R.string.kso_privacy_msg_unlocked_toast_hint);
            }
            ToastUtil.showToast(String.format(message, count));
        }
        // Only a ConvState can carry -5 here; an Integer result leaves lastTime at 0.
        if (lastTime == -5L) {
            PrivacyMsgUtils.showPhoneBookPermissionDialog(outer.activity, outer.activity.getString(R.string.kso_privacy_msg_unlocking_ex_hint));
        }
        // Receives 0 when the result is neither type.
        if (outer.callback != null)
            outer.callback.call(Integer.valueOf(count));
    }
}
