/*
 * Opens the start-time dialog, first raising any start time that lies before the banner start time
 * up to that time.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.multi.controller.CustomTvActivity;

public class StartTimeClickListener
  implements View.OnClickListener
{
  final CustomTvActivity activity;
  
  public StartTimeClickListener(CustomTvActivity customTvActivity)
  {
    this.activity = customTvActivity;
  }
  
  @Override
  public void onClick(View view)
  {
    // Clamping before the dialog opens means both the label and the dialog's preset show a time
    // not earlier than the banner start. Seconds are multiplied by 1000 for the dialog.
    if (CustomTvActivity.getCustomTv(this.activity).getStartTime() < TvGroupEngine.getBannerStartTime())
    {
      CustomTvActivity.getCustomTv(this.activity).setStartTime(TvGroupEngine.getBannerStartTime());
      CustomTvActivity.getStartTimeView(this.activity).setText(CustomTvActivity.getCustomTv(this.activity).formatTime(true, true));
    }
    DialogUtil.showDateTimeDialog(this.activity, 1000L * CustomTvActivity.getCustomTv(this.activity).getStartTime(), 1000L * TvGroupEngine.getBannerStartTime(), this.activity.getString(2131428688), new StartTimeCallback(this));
  }
}
