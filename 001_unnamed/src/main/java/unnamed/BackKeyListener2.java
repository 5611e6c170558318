/*
 * Key listener attached to SlidingBaseFragment's tip dialogs. The back key cancels the current
 * dialog through DialogUtil and is consumed by returning true; every other key passes through.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener2
implements DialogInterface.OnKeyListener
{
  final SlidingBaseFragment owner;

  BackKeyListener2(SlidingBaseFragment slidingBaseFragment)
  {
    owner = slidingBaseFragment;
  }

  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    // 4 is the back key
    if (keyCode == 4)
    {
      DialogUtil.cancelDialog();
      return true;
    }
    return false;
  }
}
