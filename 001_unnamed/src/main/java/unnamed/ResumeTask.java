package unnamed;

/**
 * The screen came back while the overlay should show: drawing resumes and the rows are refreshed.
 */
class ResumeTask implements Runnable
{
  private final TalkRoomFacetimeController controller;

  ResumeTask(TalkRoomFacetimeController controller)
  {
    this.controller = controller;
  }

  @Override
  public void run()
  {
    if ((this.controller.mContext == null) || (!this.controller.shouldShowOverlay())) {
      return;
    }
    this.controller.drawAllowed = true;
    this.controller.refreshData();
    this.controller.keepScreenOn();
  }
}
