/*
 * When run, removes the call info panel's control view from the layout by setting it to GONE (8).
 */
package unnamed;

class HideControlViewRunnable implements Runnable {
    final CallScreen fragment;

    HideControlViewRunnable(CallScreen callScreen) {
        this.fragment = callScreen;
    }

    @Override
    public void run() {
        this.fragment.callInfoPanel.getControlView().setVisibility(8);
    }
}
