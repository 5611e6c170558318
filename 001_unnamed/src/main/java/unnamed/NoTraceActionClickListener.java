/*
 * Handles a click by first reporting a statistic with the values 856, 3 and 1, then passing the
 * clicked view to the activity's onActionClick.
 */
package unnamed;

import android.view.View;

import com.tencent.wecall.voip.controller.SettingNoTraceActivity;

public class NoTraceActionClickListener
  implements View.OnClickListener
{
  final SettingNoTraceActivity activity;

  public NoTraceActionClickListener(SettingNoTraceActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    StatReporter.report(856, 3, 1);
    this.activity.onActionClick(view);
  }
}
