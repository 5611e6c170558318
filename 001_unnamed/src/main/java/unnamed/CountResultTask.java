/*
 * Runnable that reports a finished count to the user and to the owning controller. It reads the
 * count, and for an UnlockStats payload also its firstError. When the count is positive it shows a
 * toast whose format string depends on the owner's group mode, and it always passes the count to
 * the owner's callback when one is set.
 */
package unnamed;

class CountResultTask implements Runnable {

    final EmoticonDialogController owner;
    final Object payload;

    CountResultTask(EmoticonDialogController owner, Object payload) {
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void run() {
        DialogUtil.cancelCurrentDialog();

        int results = 0;
        long error = 0;
        // Any other payload type, including null, leaves results and error at 0, so no toast is
        // shown and the callback receives 0.
        if (payload instanceof Integer) {
            results = (Integer) payload;
        } else if (payload instanceof UnlockStats) {
            final UnlockStats stats = (UnlockStats) payload;
            results = stats.count;
            error = stats.firstError;
        }

        if (results > 0) {
            final String formatString;
            if (owner.isGroupMode) {
                formatString = owner.context.getString(2131427848);
            } else {
                formatString = owner.context.getString(2131427847);
            }
            final String text = String.format(formatString, results);
            ToastUtil.show(text);
        }

        if (error == -5) {
            ToastUtil.show(owner.context, owner.context.getString(2131427864));
        }

        if (owner.callback != null) {
            owner.callback.call(results);
        }
    }
}
