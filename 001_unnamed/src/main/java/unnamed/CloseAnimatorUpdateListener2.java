package unnamed;

import android.animation.ValueAnimator;

import com.tencent.pb.msg.controller.SuperConversationController;

/** Moves the anchorView of the panel along the close animation. */
public class CloseAnimatorUpdateListener2 implements ValueAnimator.AnimatorUpdateListener {
    private final SuperConversationController controller;

    public CloseAnimatorUpdateListener2(SuperConversationController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        controller.setViewAlpha(controller.anchorView, (Float) animation.getAnimatedValue());
    }
}
