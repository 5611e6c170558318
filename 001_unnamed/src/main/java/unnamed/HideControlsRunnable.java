/*
 * When run, stops both the local video and the local share on the fragment, passing false to each.
 */
package unnamed;

class HideControlsRunnable implements Runnable {
    final OnCallFragment fragment;
    
    HideControlsRunnable(OnCallFragment fragment) {
        this.fragment = fragment;
    }
    
    public void run() {
        fragment.stopLocalVideo(false);
        fragment.stopLocalShare(false);
    }
}
