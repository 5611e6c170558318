/*
 * Stores the start time picked in StartTimeClickListener's dialog, moves the end time to two hours
 * after it, then redraws both labels.
 */
package unnamed;

import com.tencent.pb.common.view.CustomDateTimePicker;
import com.tencent.pb.multi.controller.CustomTvActivity;

class StartTimeCallback
  implements CustomDateTimePicker.OnDateTimeSetListener
{
  final StartTimeClickListener outer;
  
  StartTimeCallback(StartTimeClickListener clickListener)
  {
    this.outer = clickListener;
  }
  
  @Override
  public void onDateTimeSet(long timeMillis)
  {
    CustomTvActivity.getCustomTv(this.outer.activity).setStartTime(timeMillis / 1000L);
    // The 7,200,000 ms are added before converting to seconds. For example, a pick of 1,000,000 ms
    // gives a start of 1,000 and an end of 8,200.
    CustomTvActivity.getCustomTv(this.outer.activity).setEndTime((7200000L + timeMillis) / 1000L);
    CustomTvActivity.getStartTimeView(this.outer.activity).setText(CustomTvActivity.getCustomTv(this.outer.activity).formatTime(true, true));
    CustomTvActivity.getEndTimeView(this.outer.activity).setText(CustomTvActivity.getCustomTv(this.outer.activity).formatTime(false, true));
    CustomTvActivity.refreshViews(this.outer.activity);
  }
}
