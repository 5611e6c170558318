/*
 * When the animation it listens to ends, puts a drawable into the activity's preview image and
 * then raises previewView's alpha from 0.85 to full opacity.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.tencent.wecall.voip.controller.BackgroundSelectActivity;

public class DrawableFadeInListener extends AnimatorListenerAdapter
{
	final BackgroundSelectActivity activity;
	final BitmapDrawable drawable;
	
  public DrawableFadeInListener(BackgroundSelectActivity paramBackgroundSelectActivity, BitmapDrawable paramBitmapDrawable)
  {
    this.activity = paramBackgroundSelectActivity;
    this.drawable = paramBitmapDrawable;
  }
  
  @Override
  public void onAnimationEnd(Animator paramAnimator)
  {
    BackgroundSelectActivity.getPreviewImage(this.activity).setImageDrawable(this.drawable);
    ObjectAnimator localObjectAnimator = ObjectAnimator.ofFloat(this.activity.previewView, "alpha", new float[] { 0.85F, 1.0F });
    // The fade waits 150 ms and lasts 250 ms, so previewView is fully opaque 400 ms after the
    // first animation ends.
    localObjectAnimator.setDuration(250L);
    localObjectAnimator.setStartDelay(150L);
    localObjectAnimator.start();
  }
}
