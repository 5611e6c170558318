/*
 * Runs after the facetime layout's scale-small animation. It hides the big view at once when
 * BigViewHelper says so, then posts PostScaleRunnable to stop local sharing.
 */
package unnamed;

class ScaleSmallRunnable implements Runnable {
    final TouchGestureListener parent;

    ScaleSmallRunnable(TouchGestureListener touchGestureListener) {
        this.parent = touchGestureListener;
    }

    @Override
    public void run() {
        if (BigViewHelper.shouldHideBigView(true)) {
            BigViewHelper.setVisibilityDelayed(this.parent.fragment.facetimeLayout.getBigView(), 8, 0L);
        }
        this.parent.fragment.facetimeLayout.post(new PostScaleRunnable(this));
    }
}
