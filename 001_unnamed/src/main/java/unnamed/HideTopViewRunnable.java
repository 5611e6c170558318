/*
 * When run, hides the recording tip view with GONE, and skips the step if the call screen has no
 * such view.
 */
package unnamed;

class HideTopViewRunnable implements Runnable {
    final CallScreen fragment;

    HideTopViewRunnable(CallScreen callScreen) {
        this.fragment = callScreen;
    }

    @Override
    public void run() {
        if (this.fragment.recordingTipView != null) {
            this.fragment.recordingTipView.setVisibility(8);
        }
    }
}
