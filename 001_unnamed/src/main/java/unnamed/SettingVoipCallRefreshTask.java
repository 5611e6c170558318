/*
 * Runnable that calls SettingVoipCallActivity.updateViews with false for its activity, so the view
 * refresh can be posted and run later.
 */
package unnamed;

import com.tencent.pb.setting.controller.SettingVoipCallActivity;

public class SettingVoipCallRefreshTask
  implements Runnable
{
  final SettingVoipCallActivity activity;
  
  public SettingVoipCallRefreshTask(SettingVoipCallActivity paramSettingVoipCallActivity)
  {
    this.activity = paramSettingVoipCallActivity;
  }
  
  public void run()
  {
    SettingVoipCallActivity.updateViews(this.activity, false);
  }
}
