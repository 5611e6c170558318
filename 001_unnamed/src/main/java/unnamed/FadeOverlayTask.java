package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Fades the member rows of the talk-room video overlay in once it is shown (posted 400 ms after the
 * show animation starts) and hides them at once when the overlay goes away.
 */
class FadeOverlayTask implements Runnable
{
  private final TalkRoomFacetimeController controller;

  FadeOverlayTask(TalkRoomFacetimeController controller)
  {
    this.controller = controller;
  }

  @Override
  public void run()
  {
    if (this.controller.faceContainer == null) {
      return;
    }
    if (!this.controller.overlayShown)
    {
      this.controller.faceContainer.clearAnimation();
      this.controller.faceContainer.setVisibility(View.INVISIBLE);
      return;
    }
    if (this.controller.fadeAnim == null)
    {
      this.controller.fadeAnim = new AlphaAnimation(0.0F, 1.0F);
      this.controller.fadeAnim.setDuration(300L);
    }
    this.controller.faceContainer.setVisibility(View.VISIBLE);
    this.controller.faceContainer.startAnimation(this.controller.fadeAnim);
  }
}
