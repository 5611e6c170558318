package unnamed;

/**
 * The first video frame of the room arrived: the overlay may show now.
 */
class VideoArriveTask implements Runnable
{
  private final TalkRoomFacetimeController controller;

  VideoArriveTask(TalkRoomFacetimeController controller)
  {
    this.controller = controller;
  }

  @Override
  public void run()
  {
    if (this.controller.mContext != null) {
      this.controller.checkAndShowOverlay();
    }
  }
}
