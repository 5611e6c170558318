/*
 * Runs on the UI thread and has the fragment update its banner.
 */
package unnamed;

class ShowBannerTask implements Runnable {
    final TpfEventListener lisener;
    ShowBannerTask(TpfEventListener tpfEventListener) {
        this.lisener = tpfEventListener;
    }

    public void run() {
        lisener.fragment.updateBanner();
    }
}
