package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingSysActivity;

public class SettingSysRefreshListener
  implements View.OnClickListener
{
  final SettingSysActivity activity;
  
  public SettingSysRefreshListener(SettingSysActivity paramSettingSysActivity)
  {
    this.activity = paramSettingSysActivity;
  }
  
  /**
   * A click on the root switch: SettingSysActivity decides (toggle off, or run the root check).
   */
  public void onClick(View paramView)
  {
    SettingSysActivity.handleSysSwitchClickFor(this.activity);
  }
}
