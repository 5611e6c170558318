/*
 * Closes the VoIP call settings screen when the view with one particular id is clicked; clicks on
 * any other view are ignored.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingVoipCallActivity;

public class SettingVoipCallBackListener
  implements View.OnClickListener
{
  final SettingVoipCallActivity activity;
  
  public SettingVoipCallBackListener(SettingVoipCallActivity paramSettingVoipCallActivity)
  {
    this.activity = paramSettingVoipCallActivity;
  }
  
  public void onClick(View paramView)
  {
    if (paramView.getId() == 2131624295) {
      this.activity.finish();
    }
  }
}
