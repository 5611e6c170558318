/*
 * Puts the parent's bitmap into the activity's preview image with CENTER_CROP scaling.
 * LayoutAnimationListener uses it outside preview mode, where the scale set lasts only 1 ms. It
 * sets the bitmap at both start and end and reads activity and bitmap from the parent
 * LayoutAnimationListener. Its body matches AnimatedBitmapListener, which serves the 300 ms
 * preview-mode path.
 */
package unnamed;

import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.tencent.wecall.voip.controller.BackgroundSelectActivity;

class ImmediateBitmapListener extends AnimatorListenerAdapter
{
    final LayoutAnimationListener parent;
  ImmediateBitmapListener(LayoutAnimationListener paramLayoutAnimation)
  {   
    this.parent = paramLayoutAnimation;
  }

  @Override
  public void onAnimationStart(Animator paramAnimator)
  {
    super.onAnimationStart(paramAnimator);
    BackgroundSelectActivity.getPreviewImage(this.parent.activity).setImageBitmap(this.parent.bitmap);
    BackgroundSelectActivity.getPreviewImage(this.parent.activity).setScaleType(ImageView.ScaleType.CENTER_CROP);
  }

  @Override
  public void onAnimationEnd(Animator paramAnimator)
  {
    super.onAnimationEnd(paramAnimator);
    BackgroundSelectActivity.getPreviewImage(this.parent.activity).setImageBitmap(this.parent.bitmap);
    BackgroundSelectActivity.getPreviewImage(this.parent.activity).setScaleType(ImageView.ScaleType.CENTER_CROP);
  }
}
