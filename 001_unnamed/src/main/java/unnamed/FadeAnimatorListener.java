/*
 * Animator listener for the flash effect. When the watched animation ends, it starts a 0-to-1
 * alpha animation on the activity's flash view and sets that view GONE right away.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import com.tencent.pb.camera.controller.MMCameraActivity;

public class FadeAnimatorListener extends AnimatorListenerAdapter {

    final MMCameraActivity mActivity;
    
    public FadeAnimatorListener(MMCameraActivity paramMMCameraActivity) {
        this.mActivity = paramMMCameraActivity;
    }
    
    public void onAnimationEnd(Animator paramAnimator) {
        super.onAnimationEnd(paramAnimator);
        // The new animator is started but not kept, so nothing here can cancel it.
        ObjectAnimator.ofFloat(MMCameraActivity.getFlashView(mActivity), "alpha",new float[] { 0.0F, 1.0F }).start();
        MMCameraActivity.getFlashView(mActivity).setVisibility(View.GONE);
    }

}
