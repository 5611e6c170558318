/*
 * Animation listener that reveals the dial bar's human service button, keeping it unclickable
 * until the show animation finishes so it cannot be pressed mid-animation.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.pb.calllog.view.T9ToolDialBarView;
import com.tencent.pb.common.util.Log;

public class ShowAnimationListener implements Animation.AnimationListener {
    final T9ToolDialBarView toolDialBar;

    public ShowAnimationListener(T9ToolDialBarView toolDialBar) {
        this.toolDialBar = toolDialBar;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Log.d("devtag:T9ToolDialBarView", "mHumanServiceExpressButton visible");
        // 0 is View.VISIBLE, set at the start so the animation is seen.
        T9ToolDialBarView.getHumanServiceButton(this.toolDialBar).setVisibility(0);
        T9ToolDialBarView.getHumanServiceButton(this.toolDialBar).setClickable(false);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        T9ToolDialBarView.getHumanServiceButton(this.toolDialBar).setClickable(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
