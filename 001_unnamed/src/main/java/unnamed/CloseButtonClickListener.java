/*
 * Closes the CallingInterruptMarkWindow only when the clicked view carries the button's id; clicks
 * on any other view do nothing.
 */
package unnamed;

import android.view.View;

class CloseButtonClickListener
  implements View.OnClickListener
{
  final CallingInterruptMarkWindow window;

  CloseButtonClickListener(CallingInterruptMarkWindow callinginterruptmarkwindow)
  {
    this.window = callinginterruptmarkwindow;
  }

  public void onClick(View view)
  {
    if (view.getId() == 2131230875)
      this.window.close();
  }
}
