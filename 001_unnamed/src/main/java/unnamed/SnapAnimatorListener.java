package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.tencent.wecall.voip.video.DragLayer;

/**
 * The end of a DragLayer's snap: the drag view stands exactly on the edge point.
 */
public class SnapAnimatorListener extends AnimatorListenerAdapter {
    final DragLayer layer;
    final int x;
    final int y;

    public SnapAnimatorListener(DragLayer layer, int x, int y) {
        this.layer = layer;
        this.x = x;
        this.y = y;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layer.updateDragViewX(x);
        layer.updateDragViewY(y);
    }
}
