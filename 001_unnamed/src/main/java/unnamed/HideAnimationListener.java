/*
 * Animation listener for hiding the dial bar's human service button: the button stops taking
 * clicks when the animation starts and is removed from layout when it ends.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.pb.calllog.view.T9ToolDialBarView;

public class HideAnimationListener implements Animation.AnimationListener {
    final T9ToolDialBarView toolDialBar;

    public HideAnimationListener(T9ToolDialBarView toolDialBar) {
        this.toolDialBar = toolDialBar;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        T9ToolDialBarView.getHumanServiceButton(this.toolDialBar).setClickable(false);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 8 is View.GONE, so the button takes no layout space.
        T9ToolDialBarView.getHumanServiceButton(this.toolDialBar).setVisibility(8);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
