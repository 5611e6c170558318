/*
 * Shows the parent LayoutAnimationListener's bitmap in the activity's preview image with
 * CENTER_CROP scaling. LayoutAnimationListener uses it on the 300 ms preview-mode scale. It does
 * this when that animation starts and again when it ends, so the image is visible during the scale
 * and still in place afterward. The activity and bitmap are read from the parent at callback time;
 * both are final there, so each callback sets the same bitmap.
 */
package unnamed;

import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.tencent.wecall.voip.controller.BackgroundSelectActivity;

class AnimatedBitmapListener extends AnimatorListenerAdapter {

     final LayoutAnimationListener parent;

     AnimatedBitmapListener(LayoutAnimationListener paramAnonymousLayoutAnimation)
    {
      this.parent = paramAnonymousLayoutAnimation;
    }

    @Override
    public void onAnimationStart(Animator paramAnonymousAnimator) {
      super.onAnimationStart(paramAnonymousAnimator);
      BackgroundSelectActivity.getPreviewImage(this.parent.activity).setImageBitmap(this.parent.bitmap);
      BackgroundSelectActivity.getPreviewImage(this.parent.activity).setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void onAnimationEnd(Animator paramAnonymousAnimator) {
      super.onAnimationEnd(paramAnonymousAnimator);
      BackgroundSelectActivity.getPreviewImage(this.parent.activity).setImageBitmap(this.parent.bitmap);
      BackgroundSelectActivity.getPreviewImage(this.parent.activity).setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
  }
