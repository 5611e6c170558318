package unnamed;

import com.tencent.pb.multi.controller.CustomTvActivity;

class EndTimeCallback
  implements TimeSelectCallback
{
  final EndTimeClickListener outer;
  
  EndTimeCallback(EndTimeClickListener clickListener)
  {
    this.outer = clickListener;
  }
  
  @Override
  public void onTimeSelected(long timeMillis)
  {
    CustomTvActivity.getCustomTv(this.outer.activity).setEndTime(timeMillis / 1000L);
    CustomTvActivity.getStartTimeView(this.outer.activity).setText(CustomTvActivity.getCustomTv(this.outer.activity).formatTime(true, true));
    CustomTvActivity.getEndTimeView(this.outer.activity).setText(CustomTvActivity.getCustomTv(this.outer.activity).formatTime(false, true));
    CustomTvActivity.refreshViews(this.outer.activity);
  }
}
