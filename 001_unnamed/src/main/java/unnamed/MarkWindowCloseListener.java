/*
 * Set on the mark window's root view; a tap anywhere on that view closes the window.
 */
package unnamed;

import android.view.View;

class MarkWindowCloseListener
  implements View.OnClickListener
{
  final CallingMarkWindow markWindow;

  MarkWindowCloseListener(CallingMarkWindow markWindow)
  {
    this.markWindow = markWindow;
  }

  public void onClick(View v)
  {
    this.markWindow.close();
  }
}
