package unnamed;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.tencent.wecall.voip.video.DragLayer;

/**
 * One step of a DragLayer's snap: the drag view moves from where it was released toward the
 * edge point (x, y) by the animator's fraction.
 */
public class SnapUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final DragLayer layer;
    final ValueAnimator animator;
    final int fromX;
    final int fromY;
    final int toX;
    final int toY;

    public SnapUpdateListener(DragLayer layer, ValueAnimator animator, ViewGroup.MarginLayoutParams params, int toX, int toY) {
        this.layer = layer;
        this.animator = animator;
        this.fromX = params.leftMargin;
        this.fromY = params.topMargin;
        this.toX = toX;
        this.toY = toY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float f = (Float) animation.getAnimatedValue();
        layer.updateDragViewX((int) (fromX + (toX - fromX) * f));
        layer.updateDragViewY((int) (fromY + (toY - fromY) * f));
    }
}
