package unnamed;

import android.view.View;

/**
 * A frame of the big face arrived: its video view shows.
 */
class BigFaceRenderTask implements Runnable
{
  private final TalkRoomFacetimeController controller;

  BigFaceRenderTask(TalkRoomFacetimeController controller)
  {
    this.controller = controller;
  }

  @Override
  public void run()
  {
    if (this.controller.mainGlView != null) {
      this.controller.mainGlView.setOpenGlViewVisibility(View.VISIBLE);
    }
  }
}
