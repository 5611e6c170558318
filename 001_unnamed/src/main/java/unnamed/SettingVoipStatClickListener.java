/*
 * Finishes the VoIP usage screen when the view with one particular id is clicked; the switch has
 * no other case, so every other view does nothing.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingVoipStatActivity;

public class SettingVoipStatClickListener
  implements View.OnClickListener
{
  final SettingVoipStatActivity activity;
  
  public SettingVoipStatClickListener(SettingVoipStatActivity paramSettingVoipStatActivity)
  {
    this.activity = paramSettingVoipStatActivity;
  }
  
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case 2131624295:
      this.activity.finish();
      break;
    default:
      break;
    }
  }
}
