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
   * Any click on the attached view refreshes; the view id is not checked.
   */
  public void onClick(View paramView)
  {
    SettingSysActivity.refresh(this.activity);
  }
}
