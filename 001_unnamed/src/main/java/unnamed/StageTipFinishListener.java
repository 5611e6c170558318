package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the stage tip after its final blink: the floating strip goes and the manager starts over.
 */
public class StageTipFinishListener extends AnimatorListenerAdapter {
    private final FloatStageTipManager manager;

    public StageTipFinishListener(FloatStageTipManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (manager.stageTipView != null) {
            manager.stageTipView.cancelAnimation();
            manager.stageTipView.dismiss();
        }
        manager.cancelNotification();
        manager.reset();
    }
}
