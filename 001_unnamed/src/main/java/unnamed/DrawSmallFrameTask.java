package unnamed;

import android.view.View;

/**
 * A frame of a row's member arrived: the row shows its video over the member's picture and keeps
 * the frame, so a big-face swap can draw it again at once.
 */
class DrawSmallFrameTask implements Runnable
{
  private final TalkRoomFacetimeController controller;
  private final TalkRoomFacetimeController.RowHolder row;
  private final VideoFrameSource.Frame frame;

  DrawSmallFrameTask(TalkRoomFacetimeController controller, TalkRoomFacetimeController.RowHolder row, VideoFrameSource.Frame frame)
  {
    this.controller = controller;
    this.row = row;
    this.frame = frame;
  }

  @Override
  public void run()
  {
    if (this.row == null) {
      return;
    }
    if (this.frame != null) {
      this.controller.frameInfos.put(this.row.userId, this.frame);
    }
    this.row.glView.setOpenGlViewVisibility(View.VISIBLE);
    this.row.avatarView.setVisibility(View.INVISIBLE);
  }
}
