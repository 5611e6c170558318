/*
 * Runnable for a SuperTabActivity that, when run, reports tab statistics through StatReporter.
 */
package unnamed;

import com.tencent.pb.common.system.SuperTabActivity;

public class TabStatisticsTask
implements Runnable
{
  final SuperTabActivity activity;

  public TabStatisticsTask(SuperTabActivity superTabActivity)
  {
    activity = superTabActivity;
  }

  public void run()
  {
    StatReporter.reportTabStats();
  }
}
