/*
 * Runs on the UI thread after a bind-mobile change and refreshes the adapter's view. It does
 * nothing while the adapter is null.
 */
package unnamed;

class RefreshViewTask implements Runnable {
    final TpfEventListener tpfEventListener;
    RefreshViewTask(TpfEventListener tpfEventListener) {
        this.tpfEventListener = tpfEventListener;
    }

    public void run() {
        if (this.tpfEventListener.fragment.adapter != null) {
            tpfEventListener.fragment.adapter.refreshView();
        }
    }
}
