/*
 * Animates the controller's scrollX by a fixed distance on its handler. start records the origin,
 * picks a duration, applies the first 20 ms step at once and posts itself. Each run sets scrollX
 * from the interpolated progress and reposts every 20 ms. Once progress passes 1, it lands on
 * origin plus distance and clears mIsScrolling.
 */
package unnamed;

import android.view.animation.Interpolator;

/**
 * Scroll animation controller
 */
class ScrollAnimator implements Runnable {
    private Interpolator interpolator;
    public int duration;
    private long startTime;
    private int distance;
    private int startOffset;
    final ScrollDialController owner;

    ScrollAnimator(ScrollDialController controller) {
        this.owner = controller;
        this.duration = 200;
    }

    public void start(Interpolator interpolator, int distance) {
        this.distance = distance;
        this.interpolator = interpolator;
        this.startOffset = this.owner.scrollX;

        // The threshold is computed once, as a quarter of restOffset. For example, restOffset 720
        // gives 180, so moves shorter than 180 px take 100 ms instead of 200.
        if (this.owner.scrollThreshold == 0) {
            this.owner.scrollThreshold = this.owner.restOffset >> 2;
        }

        if (Math.abs(distance) < this.owner.scrollThreshold) {
            this.duration = 100;
        } else {
            this.duration = 200;
        }

        // Backdating startTime by the 20 ms step already applied keeps the timeline continuous, so
        // the first posted run resumes at about 40 ms of progress.
        this.startTime = System.currentTimeMillis() - 20L;
        int delta = (int) (this.interpolator.getInterpolation(20.0F / this.duration) * this.distance);
        this.owner.scrollX = this.startOffset + delta;
        this.owner.setScrollPosition(this.owner.scrollX, false);
        this.owner.mHandler.postDelayed(this, 20L);
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        float progress = (now - this.startTime) * 1.0F / this.duration;
        // Removing pending copies first means at most one instance of this runnable is ever
        // queued.
        this.owner.mHandler.removeCallbacks(this);

        // The final frame uses the exact distance rather than the interpolated value, so int
        // truncation cannot leave scrollX short of its target.
        if (progress > 1.0F) {
            this.owner.scrollX = this.startOffset + this.distance;
            this.owner.mIsScrolling = false;
            if (!this.owner.onAnimationStep(this.owner.scrollX)) {
                this.owner.setScrollPosition(this.owner.scrollX, false);
            }
        } else {
            int delta = (int) (interpolator.getInterpolation(progress) * this.distance);
            this.owner.scrollX = this.startOffset + delta;
            if (!this.owner.onAnimationStep(this.owner.scrollX)) {
                this.owner.mHandler.postDelayed(this, 20L);
                this.owner.setScrollPosition(this.owner.scrollX, false);
            }
        }
    }
}
