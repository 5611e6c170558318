/*
 * Self-rescheduling refresh loop for the game view: each run refreshes once and posts the view's
 * refresh runnable again 500 ms later.
 */
package unnamed;

import com.tencent.pb.yqgames.yqddz.controller.YQDouDiZhuView;

public class DelayedRefreshTask2 implements Runnable
{
  final YQDouDiZhuView view;

  public DelayedRefreshTask2(YQDouDiZhuView view)
  {
    this.view = view;
  }

  @Override
  public void run()
  {
    // Removing pending callbacks first leaves exactly one scheduled, so an extra run cannot start
    // a second parallel loop.
    this.view.refreshHandler.removeCallbacks(YQDouDiZhuView.getRefreshRunnable(this.view));
    YQDouDiZhuView.refresh(this.view);
    this.view.refreshHandler.postDelayed(YQDouDiZhuView.getRefreshRunnable(this.view), 500L);
  }
}
