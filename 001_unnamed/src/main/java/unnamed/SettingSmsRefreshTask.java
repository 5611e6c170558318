/*
 * Runnable that calls SettingSmsActivity.updateViews with false for the activity held by its
 * owner, so the refresh can be posted and run later.
 */
package unnamed;

import com.tencent.pb.setting.controller.SettingSmsActivity;

class SettingSmsRefreshTask implements Runnable
{
  final SmsSettingOwner owner;
  
  SettingSmsRefreshTask(SmsSettingOwner paramSmsSettingOwner)
  {
    this.owner = paramSmsSettingOwner;
  }
  
  public void run()
  {
    SettingSmsActivity.updateViews(this.owner.activity, false);
  }
}
