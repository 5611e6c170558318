/*
 * Puts a given bitmap into the activity's preview image with CENTER_CROP scaling, at both the
 * start and the end of whatever animation it is added to. Setting it at the start shows the new
 * image while the animation runs. Setting it again at the end leaves it in place once the
 * animation finishes. The activity and bitmap are fixed when the listener is built.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.tencent.wecall.voip.controller.BackgroundSelectActivity;

public class BitmapSetAnimListener extends AnimatorListenerAdapter
{
  final BackgroundSelectActivity activity;
  final Bitmap bitmap;
  
  public BitmapSetAnimListener(BackgroundSelectActivity paramBackgroundSelectActivity, Bitmap paramBitmap)
  {
    this.activity = paramBackgroundSelectActivity;
    this.bitmap = paramBitmap;
  }
  
  @Override
  public void onAnimationStart(Animator paramAnimator)
  {
    super.onAnimationStart(paramAnimator);
    BackgroundSelectActivity.getPreviewImage(this.activity).setImageBitmap(this.bitmap);
    BackgroundSelectActivity.getPreviewImage(this.activity).setScaleType(ImageView.ScaleType.CENTER_CROP);
  }
  
  @Override
  public void onAnimationEnd(Animator paramAnimator)
  {
    super.onAnimationEnd(paramAnimator);
    BackgroundSelectActivity.getPreviewImage(this.activity).setImageBitmap(this.bitmap);
    BackgroundSelectActivity.getPreviewImage(this.activity).setScaleType(ImageView.ScaleType.CENTER_CROP);
  }
}
