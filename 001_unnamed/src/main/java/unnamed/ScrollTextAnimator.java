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
        // A zero cycleStart marks the first tick, which only starts the cycle.
        if (view.cycleStart == 0L) {
            view.cycleStart = now;
            view.advance();
            return;
        }

        long elapsed = now - view.cycleStart;
        // A new cycle starts at once while cycleCount's low two bits are 0-2; on every fourth
        // cycle it waits until idleTimeout has passed since the last in-cycle tick.
        if (elapsed > view.cycleDuration) {
            // Cycle finished
            if (now - view.lastTickTime > view.idleTimeout || (view.cycleCount & 3) < 3) {
                view.cycleStart = now;
                view.cycleCount++;
            }
            view.advance();
        } else {
            view.lastTickTime = now;
            // progress runs 0..4 per cycle: base to max, back, base to min, back. At half the
            // cycle, progress 2 gives baseAngle.
            float progress = (float) elapsed * 4.0F / view.cycleDuration;
            if (progress < 1.0001) {
                view.angle = view.baseAngle + (view.maxAngle - view.baseAngle) * progress;
            } else if (progress < 2.001F) {
                view.angle = view.baseAngle + (view.maxAngle - view.baseAngle) * (2.0F - progress);
            } else if (progress < 3.001F) {
                view.angle = view.baseAngle + (view.minAngle - view.baseAngle) * (progress - 2.0F);
            } else {
                view.angle = view.baseAngle + (view.minAngle - view.baseAngle) * (4.0F - progress);
            }

            view.mMatrix.setRotate(view.angle, view.pivotX, view.pivotY);
            view.advance();
            view.invalidate();
        }
    }
}
