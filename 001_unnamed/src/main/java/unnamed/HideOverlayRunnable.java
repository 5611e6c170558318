/*
 * When run, hides the fragment's network tip view if it exists; a null view is skipped.
 */
package unnamed;

import android.view.View;

class HideOverlayRunnable implements Runnable {
    final OnCallFragment fragment;
    
    @Override
    public void run() {

        if (fragment.netTipView != null) {
            fragment.netTipView.setVisibility(View.GONE);
        }
    }
    
    HideOverlayRunnable(OnCallFragment fragment) {
        this.fragment = fragment;
    }
}
