/*
 * Animation listener that hides the given toast view once its animation ends.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.tencent.wecall.voip.ticker.view.VoipToastView;

public class ToastFadeOutListener extends AnimatorListenerAdapter {
    final VoipToastView toastView;

    public ToastFadeOutListener(VoipToastView toastView) {
        this.toastView = toastView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // 4 is View.INVISIBLE, so the toast stops drawing but keeps its layout space.
        this.toastView.setVisibility(4);
    }
}
