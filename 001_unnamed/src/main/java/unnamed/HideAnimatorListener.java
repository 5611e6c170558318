/*
 * Animator listener that clears the camera activity's animating flag when the animation ends, so
 * code that checks the flag sees the animation as finished.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.tencent.pb.camera.controller.MMCameraActivity;

public class HideAnimatorListener extends AnimatorListenerAdapter
{
	final MMCameraActivity mActivity;
	  
	public HideAnimatorListener(MMCameraActivity paramMMCameraActivity)
	{
		mActivity = paramMMCameraActivity;
	}
	
    public void onAnimationEnd(Animator paramAnimator) {
        super.onAnimationEnd(paramAnimator);
        MMCameraActivity.setAnimating(mActivity, false);
      }
}
