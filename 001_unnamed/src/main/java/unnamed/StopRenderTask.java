package unnamed;

import android.view.View;

/**
 * The rest of a row's render stop: the member's picture shows instead of the video.
 */
class StopRenderTask implements Runnable
{
  private final TalkRoomFacetimeController controller;
  private final TalkRoomFacetimeController.RowHolder row;

  StopRenderTask(TalkRoomFacetimeController controller, TalkRoomFacetimeController.RowHolder row)
  {
    this.controller = controller;
    this.row = row;
  }

  @Override
  public void run()
  {
    if ((this.row != null) && (this.row.avatarView != null)) {
      this.row.avatarView.setVisibility(View.VISIBLE);
    }
  }
}
