/*
 * Follow-up after locking numbers: closes the progress dialog, toasts the deleted count, then
 * schedules the uninstall warning or the permission dialog, and finally notifies the caller
 * without a value.
 */
package unnamed;

class ResultHandler implements Runnable {

    final PrivacyRefreshCallback2 outer;
    final Object result;

    ResultHandler(PrivacyRefreshCallback2 outer, Object result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public void run() {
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
            ToastUtil.showToast(String.format(outer.activity.getString(R.string.kso_privacy_msg_deleted_toast_hint), count));
        }
        // An Integer result, or a ConvState with lastTime 0, schedules UninstallWarningTask after
        // 500 ms; -4 shows the permission dialog instead; any other value does neither.
        if (lastTime == 0) {
            ThreadPool.postDelayed(new UninstallWarningTask(this), 500L);
        } else if (lastTime == -4L) {
            PrivacyMsgUtils.showPhoneBookPermissionDialog(outer.activity, outer.activity.getString(R.string.kso_privacy_msg_deleting_ex_hint));
        }
        if (outer.callback != null) {
            outer.callback.call();
        }
    }
}
