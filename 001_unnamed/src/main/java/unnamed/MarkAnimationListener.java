/*
 * When the mark animation ends, hides the animation image (visibility 8 is GONE), clears the
 * window's animating flag and closes the window. A chosen mark therefore closes the window only
 * after its animation has played.
 */
package unnamed;

import android.view.animation.Animation;

class MarkAnimationListener
  implements Animation.AnimationListener
{
  final PhoneNumberMarkWindow markWindow;

  MarkAnimationListener(PhoneNumberMarkWindow phonenumbermarkwindow)
  {
    this.markWindow = phonenumbermarkwindow;
  }

  public void onAnimationEnd(Animation paramAnimation)
  {
    if (this.markWindow.animImage != null)
      this.markWindow.animImage.setVisibility(8);
    this.markWindow.isAnimating = false;
    this.markWindow.close();
  }

  public void onAnimationRepeat(Animation paramAnimation)
  {
  }

  public void onAnimationStart(Animation paramAnimation)
  {
  }
}
