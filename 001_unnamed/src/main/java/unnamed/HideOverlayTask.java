package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Hides the talk-room video overlay: fades the view out, stops drawing and lets the screen sleep.
 */
class HideOverlayTask implements Runnable
{
  private final TalkRoomFacetimeController controller;

  HideOverlayTask(TalkRoomFacetimeController controller)
  {
    this.controller = controller;
  }

  @Override
  public void run()
  {
    this.controller.drawAllowed = false;
    if (this.controller.hideAnimator != null) {
      this.controller.hideAnimator.start();
    }
    if (this.controller.mContext instanceof Activity) {
      ((Activity)this.controller.mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
  }
}
