/*
 * Shows a fixed toast unless the result is a Long of zero or less; any non-Long value, null
 * included, also shows it.
 */
package unnamed;

final class ShowToastOnNonZeroCallback extends ResultCallback2 {

    @Override
    public void call(Object obj) {
        boolean z = false;
        if (obj instanceof Long) {
            if (((Long) obj).longValue() <= 0) {
                z = true;
            }
            if (z) {
                return;
            }
        }
        ToastUtil.showToast(2131624704, 0);
    }
}
