/*
 * Shrinks a view's layout height from a fixed start height to zero over the animation, then makes
 * a second view visible on the final frame.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class HeightCollapseAnimation extends Animation {
    final View heightView;
    final View targetView;
    final int startHeight;

    HeightCollapseAnimation(int realHeight, final View content, final View v) {
        startHeight = realHeight;
        heightView = content;
        targetView = v;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // For example, start height 200 at time 0.5 gives 200 - 100 = 100, and time 1 gives 0.
        // requestLayout is what applies the changed params.
        heightView.getLayoutParams().height =
                startHeight - (int)(startHeight * interpolatedTime);
        heightView.requestLayout();
        heightView.invalidate();
        if (interpolatedTime == 1) {
            targetView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean willChangeBounds() {
        // Tells the framework that the bounds change on every frame.
        return true;
    }
}
