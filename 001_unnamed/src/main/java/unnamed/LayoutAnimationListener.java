/*
 * Runs the preview entrance once the activity's previewView has been laid out, since the pivot
 * depends on its measured size. It scales the preview to 65%. Outside preview mode this is a 1 ms
 * set with ImmediateBitmapListener. In preview mode it is a 300 ms set with
 * AnimatedBitmapListener, and each visible list item also slides into place one after another.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.tencent.wecall.voip.controller.BackgroundSelectActivity;

public  class LayoutAnimationListener implements ViewTreeObserver.OnGlobalLayoutListener
{


  final Bitmap bitmap;
    final BackgroundSelectActivity activity;

  public LayoutAnimationListener(BackgroundSelectActivity paramBackgroundSelectActivity, Bitmap paramBitmap)
  {
      this.activity = paramBackgroundSelectActivity;
    this.bitmap = paramBitmap;
  }

  @Override
  public void onGlobalLayout() {
      // Removing itself first makes this run once, because global layout fires again on every
      // later layout pass.
      this.activity.previewView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    // The pivot sits at half the width and 23% of the height; a 1080 by 1920 view gets pivot (540,
    // 441.6).
    ViewHelper.setPivotX(this.activity.previewView, (float)this.activity.previewView.getWidth() * 0.5F);
    ViewHelper.setPivotY(this.activity.previewView, (float)this.activity.previewView.getHeight() * 0.23F);
    // Given a single value, each animator goes from the current scale to 0.65.
    ObjectAnimator localObjectAnimator1 = ObjectAnimator.ofFloat(this.activity.previewView, "scaleX", new float[] { 0.65F });
    ObjectAnimator localObjectAnimator2 = ObjectAnimator.ofFloat(this.activity.previewView, "scaleY", new float[] { 0.65F });
    if (!BackgroundSelectActivity.isPreviewMode(this.activity))
    {
        AnimatorSet localAnimatorSet5 = new AnimatorSet();
        localAnimatorSet5.playTogether(localObjectAnimator1, localObjectAnimator2);
        localAnimatorSet5.setDuration(1L);
        localAnimatorSet5.addListener(new ImmediateBitmapListener(this));
        localAnimatorSet5.start();
    }
    else
    {
        AnimatorSet localAnimatorSet1 = new AnimatorSet();
        localAnimatorSet1.playTogether(localObjectAnimator1, localObjectAnimator2);
        localAnimatorSet1.setDuration(300L);
        localAnimatorSet1.addListener(new AnimatedBitmapListener(this));
        localAnimatorSet1.start();
        // Item i starts i*100 ms late and runs 500 ms, so the third child (i = 2) moves from 200
        // ms to 700 ms.
        for (int i = 0; i < this.activity.listContainer.getChildCount(); i++)
        {
          RelativeLayout listItem = (RelativeLayout)this.activity.listContainer.getChildAt(i);
          if (listItem != null)
          {
            // Each list child and its first child must be RelativeLayouts, or these casts throw.
            RelativeLayout localView1 = (RelativeLayout)listItem.getChildAt(0);
            // Moves the item to its start offset at once, before its delay elapses.
            ViewHelper.setTranslationY(localView1, BackgroundSelectActivity.TRANSLATE_START_Y);
            ObjectAnimator translateAnim = ObjectAnimator.ofFloat(localView1, "translationY", new float[] { BackgroundSelectActivity.TRANSLATE_START_Y, BackgroundSelectActivity.TRANSLATE_MID_Y, 0.0F });
            translateAnim.setDuration(500L);
            translateAnim.setStartDelay(i * 100);
            translateAnim.start();
          }
        }
    }
  }

}
