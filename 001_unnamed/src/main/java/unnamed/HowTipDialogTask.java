/*
 * Runnable that shows an alert dialog on the play activity, with its title, message and single
 * button text taken from string resources.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.multi.controller.MultiGamePlayActivity;

public class HowTipDialogTask
  implements Runnable
{
  final MultiGamePlayActivity activity;
  
  public HowTipDialogTask(MultiGamePlayActivity playActivity)
  {
    this.activity = playActivity;
  }
  
  @Override
  public void run()
  {
    // Any Throwable raised while building or showing the dialog is logged as a warning and not
    // rethrown, so run never throws.
    try
    {
      DialogUtil.showAlertDialog(this.activity, this.activity.getString(2131427404), this.activity.getString(2131427408), this.activity.getString(2131427601), null, null, true);
      return;
    }
    catch (Throwable e)
    {
      Log.w("MultiGamePlayActivity", "howTipDialog: ", e);
    }
  }
}
