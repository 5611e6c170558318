/*
 * Turns any click into a call to the held activity's selectOption with 4, whatever view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.tencent.wecall.voip.controller.SettingNoTraceActivity;

public class NoTraceOptionClickListener
  implements View.OnClickListener
{
  final SettingNoTraceActivity activity;

  public NoTraceOptionClickListener(SettingNoTraceActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.selectOption(4);
  }
}
