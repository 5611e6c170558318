package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingSysActivity;

public class SettingSysItemClickListener
  implements View.OnClickListener
{
  final SettingSysActivity activity;
  
  public SettingSysItemClickListener(SettingSysActivity paramSettingSysActivity)
  {
    this.activity = paramSettingSysActivity;
  }
  
  /**
   * Dispatches by view id to the top, middle or bottom handler; any other id is ignored.
   */
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case 2131625094:
      SettingSysActivity.handleTopItemClick(this.activity);
      break;
    case 2131625096:
      SettingSysActivity.handleMiddleItemClick(this.activity);
      break;
    case 2131625097:
      SettingSysActivity.handleBottomItemClick(this.activity);
      break;
    default:
      break;
    }
  }
}
