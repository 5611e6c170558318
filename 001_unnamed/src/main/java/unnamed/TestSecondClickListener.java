/*
 * Turns any click into a call to the held test activity's dialNumberA method; the clicked view is
 * ignored.
 */
package unnamed;

import android.view.View;

import com.tencent.wecall.voip.controller.SettingTestActivity;

public class TestSecondClickListener
  implements View.OnClickListener
{
  final SettingTestActivity activity;

  public TestSecondClickListener(SettingTestActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.dialNumberA();
  }
}
