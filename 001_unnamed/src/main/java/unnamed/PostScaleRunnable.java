/*
 * When run, stops local sharing with false on the call screen, which it reaches through
 * ScaleSmallRunnable's TouchGestureListener.
 */
package unnamed;

class PostScaleRunnable implements Runnable {
    final ScaleSmallRunnable parent;

    PostScaleRunnable(ScaleSmallRunnable scaleSmallRunnable) {
        this.parent = scaleSmallRunnable;
    }

    @Override
    public void run() {
        this.parent.parent.fragment.stopLocalShare(false);
    }
}
