/*
 * Posted after layout while local share is open. It hides the local video view at once if video
 * can be shown, then posts TouchFreePostRunnable to stop the local share.
 */
package unnamed;

import android.view.View;

class TouchFreeRunnable implements Runnable {
    final OnCallTouchListener parent;
    
    TouchFreeRunnable(OnCallTouchListener parent) {
        this.parent = parent;
    }
    
    @Override
    public void run() {
        if (FacetimeViewHelper.canShowVideo(true)) {
            FacetimeViewHelper.setViewVisibleDelayed(
                    parent.fragment.facetimeLayout.getLocalVideoView(),
                    View.GONE, 0);
        }
        parent.fragment.facetimeLayout.post(new TouchFreePostRunnable(this));
    }
}
