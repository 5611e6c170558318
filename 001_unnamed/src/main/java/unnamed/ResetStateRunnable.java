/*
 * When run, stops local video and then local sharing on the call screen, passing false to each.
 */
package unnamed;

class ResetStateRunnable implements Runnable {
    final CallScreen fragment;

    ResetStateRunnable(CallScreen callScreen) {
        this.fragment = callScreen;
    }

    @Override
    public void run() {
        this.fragment.stopLocalVideo(false);
        this.fragment.stopLocalShare(false);
    }
}
