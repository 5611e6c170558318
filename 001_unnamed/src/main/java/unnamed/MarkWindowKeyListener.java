/*
 * Closes the mark window on any key event and returns true, so the event goes no further. The
 * first event, usually a key down, removes the window.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

class MarkWindowKeyListener
  implements View.OnKeyListener
{
  final CallingMarkWindow markWindow;

  MarkWindowKeyListener(CallingMarkWindow markWindow)
  {
    this.markWindow = markWindow;
  }

  public boolean onKey(View v, int keyCode, KeyEvent event)
  {
    this.markWindow.close();
    return true;
  }
}
