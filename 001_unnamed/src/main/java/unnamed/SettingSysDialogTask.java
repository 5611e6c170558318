/*
 * Runnable that shows a progress dialog with one fixed message over the system settings activity,
 * so it can be posted and run later.
 */
package unnamed;

import com.tencent.pb.setting.controller.SettingSysActivity;

public class SettingSysDialogTask
  implements Runnable
{
  final SettingSysActivity activity;
  
  public SettingSysDialogTask(SettingSysActivity paramSettingSysActivity)
  {
    this.activity = paramSettingSysActivity;
  }
  
  public void run()
  {
    DialogUtil.showProgressDialog(this.activity, null, this.activity.getString(2131428082), null, null, true);
  }
}
