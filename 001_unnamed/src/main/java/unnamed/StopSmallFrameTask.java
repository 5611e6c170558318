package unnamed;

import android.view.View;

/**
 * A frame came for a row whose member has video off: the row shows the member's picture.
 */
class StopSmallFrameTask implements Runnable
{
  private final TalkRoomFacetimeController controller;
  private final TalkRoomFacetimeController.RowHolder row;

  StopSmallFrameTask(TalkRoomFacetimeController controller, TalkRoomFacetimeController.RowHolder row)
  {
    this.controller = controller;
    this.row = row;
  }

  @Override
  public void run()
  {
    if (this.row == null) {
      return;
    }
    this.row.glView.setOpenGlViewVisibility(View.INVISIBLE);
    this.row.avatarView.setVisibility(View.VISIBLE);
  }
}
