/*
 * Rocks the view's rotation matrix back and forth. The first run only stamps startTime. Within a
 * cycle, progress runs from 0 to 4 over slideDuration, moving velocity from midpoint to upperBound
 * and back, then to lowerBound and back; setRotate applies it about halfWidth, halfHeight. Every
 * path calls scheduleFrame again.
 */
package unnamed;

import com.tencent.pb.contact.view.ScrollContacTextView;

/**
 * Scroll text animation runnable
 */
public class ScrollTextAnimator implements Runnable {
    final ScrollContacTextView view;

    public ScrollTextAnimator(ScrollContacTextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        if (view.startTime == 0L) {
            view.startTime = now;
            view.scheduleFrame();
            return;
        }

        long elapsed = now - view.startTime;
        if (elapsed > view.slideDuration) {
            // Cycle finished
            if (now - view.frameTime > view.returnDuration || (view.frameCount & 3) < 3) {
                view.startTime = now;
                view.frameCount++;
            }
            view.scheduleFrame();
        } else {
            view.frameTime = now;
            // Example: with slideDuration 800 and elapsed 300, progress is 1.5, so velocity lands
            // halfway between upperBound and midpoint on its way back.
            float progress = (float) elapsed * 4.0F / view.slideDuration;
            if (progress < 1.0001) {
                view.velocity = view.midpoint + (view.upperBound - view.midpoint) * progress;
            } else if (progress < 2.001F) {
                view.velocity = view.midpoint + (view.upperBound - view.midpoint) * (2.0F - progress);
            } else if (progress < 3.001F) {
                view.velocity = view.midpoint + (view.lowerBound - view.midpoint) * (progress - 2.0F);
            } else {
                view.velocity = view.midpoint + (view.lowerBound - view.midpoint) * (4.0F - progress);
            }

            view.matrix.setRotate(view.velocity, view.halfWidth, view.halfHeight);
            view.scheduleFrame();
            view.invalidate();
        }
    }
}
