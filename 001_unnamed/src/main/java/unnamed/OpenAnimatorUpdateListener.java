package unnamed;

import android.animation.ValueAnimator;

import com.tencent.pb.msg.controller.SuperConversationController;

/** Moves the panelView of the panel along the open animation. */
public class OpenAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final SuperConversationController controller;

    public OpenAnimatorUpdateListener(SuperConversationController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        controller.setViewAlpha(controller.panelView, (Float) animation.getAnimatedValue());
    }
}
