package unnamed;

/**
 * Shows the talk-room video overlay: fades the view in, lets frames be drawn and keeps the screen on.
 */
class ShowOverlayTask implements Runnable
{
  private final TalkRoomFacetimeController controller;

  ShowOverlayTask(TalkRoomFacetimeController controller)
  {
    this.controller = controller;
  }

  @Override
  public void run()
  {
    if (this.controller.showAnimator != null) {
      this.controller.showAnimator.start();
    }
    this.controller.drawAllowed = true;
    if (this.controller.mContext != null) {
      this.controller.keepScreenOn();
    }
  }
}
