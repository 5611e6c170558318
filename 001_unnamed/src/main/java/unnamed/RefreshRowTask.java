package unnamed;

/**
 * Lays the member rows out again after one or more rows changed (posted once for many changes).
 */
class RefreshRowTask implements Runnable
{
  private final TalkRoomFacetimeController controller;

  RefreshRowTask(TalkRoomFacetimeController controller)
  {
    this.controller = controller;
  }

  @Override
  public void run()
  {
    if (this.controller.faceContainer != null)
    {
      this.controller.faceContainer.requestLayout();
      this.controller.faceContainer.invalidate();
    }
  }
}
