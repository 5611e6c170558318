package unnamed;

/**
 * Refreshes the overlay on the main thread after the room's members changed.
 */
class RoomUpdateTask implements Runnable
{
  private final TalkRoomFacetimeController controller;

  RoomUpdateTask(TalkRoomFacetimeController controller)
  {
    this.controller = controller;
  }

  @Override
  public void run()
  {
    if (this.controller.mContext != null) {
      this.controller.refreshData();
    }
  }
}
