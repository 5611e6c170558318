/*
 * Dismisses the PhoneNumberMarkWindow on any key event and returns true, so every key, down or up,
 * is consumed by the window.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

class KeyDismissListener
  implements View.OnKeyListener
{
  final PhoneNumberMarkWindow markWindow;

  KeyDismissListener(PhoneNumberMarkWindow phonenumbermarkwindow)
  {
    this.markWindow = phonenumbermarkwindow;
  }

  public boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent)
  {
    this.markWindow.dismiss(false);
    return true;
  }
}
