package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.tencent.pb.msg.controller.SuperConversationController;

/**
 * End of the open animation: the panel is open and the anchor (the list it slid over) hidden; a
 * cancelled animation leaves that to whatever cancelled it.
 */
public class OpenAnimatorListener extends AnimatorListenerAdapter {
    private final SuperConversationController controller;
    private final int screenWidth;

    public OpenAnimatorListener(SuperConversationController controller, int screenWidth) {
        this.controller = controller;
        this.screenWidth = screenWidth;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        controller.openFlag = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (controller.openFlag) {
            return;
        }
        controller.setStatus(SuperConversationController.Status.Opened);
        controller.currentAnimator = null;
        controller.panelView.setDrawingCacheEnabled(false);
        controller.anchorView.setDrawingCacheEnabled(false);
        controller.setViewAlpha(controller.anchorView, -screenWidth);
        controller.anchorView.setVisibility(View.GONE);
        controller.onFinishedOpen(false);
    }
}
