package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Keeps the screen on while the talk-room video overlay shows remote video.
 */
class KeepScreenTask implements Runnable
{
  private final TalkRoomFacetimeController controller;

  KeepScreenTask(TalkRoomFacetimeController controller)
  {
    this.controller = controller;
  }

  @Override
  public void run()
  {
    if (this.controller.mContext instanceof Activity) {
      ((Activity)this.controller.mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
  }
}
