package unnamed;

/**
 * Drops every member row once the room has no video any more (reset).
 */
class ClearRoomTask implements Runnable
{
  private final TalkRoomFacetimeController controller;

  ClearRoomTask(TalkRoomFacetimeController controller)
  {
    this.controller = controller;
  }

  @Override
  public void run()
  {
    this.controller.rowViews.clear();
    this.controller.frameInfos.clear();
    if (this.controller.faceContainer != null) {
      this.controller.faceContainer.removeAllViews();
    }
  }
}
