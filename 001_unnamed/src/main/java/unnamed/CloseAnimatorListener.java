package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.tencent.pb.msg.controller.SuperConversationController;

/**
 * End of the close animation: the panel is gone and the anchor shows again; a cancelled animation
 * leaves that to whatever cancelled it.
 */
public class CloseAnimatorListener extends AnimatorListenerAdapter {
    private final SuperConversationController controller;

    public CloseAnimatorListener(SuperConversationController controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        controller.closeFlag = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (controller.closeFlag) {
            return;
        }
        controller.setStatus(SuperConversationController.Status.Closed);
        controller.currentAnimator = null;
        controller.panelView.setDrawingCacheEnabled(false);
        controller.anchorView.setDrawingCacheEnabled(false);
        controller.panelView.setVisibility(View.GONE);
        controller.anchorView.setVisibility(View.VISIBLE);
    }
}
