/*
 * Opens a date-time dialog preset to the current end time and hands the choice to EndTimeCallback.
 * Stored times are seconds and are multiplied by 1000, so a start of 1,000 s gives a second time
 * of 1,060,000 ms.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.multi.controller.CustomTvActivity;

public class EndTimeClickListener
  implements View.OnClickListener
{
  final CustomTvActivity activity;
  
  public EndTimeClickListener(CustomTvActivity customTvActivity)
  {
    this.activity = customTvActivity;
  }
  
  @Override
  public void onClick(View view)
  {
    DialogUtil.showDateTimeDialog(this.activity, 1000L * CustomTvActivity.getCustomTv(this.activity).getEndTime(), (60L + CustomTvActivity.getCustomTv(this.activity).getStartTime()) * 1000L, this.activity.getString(2131428689), new EndTimeCallback(this));
  }
}
