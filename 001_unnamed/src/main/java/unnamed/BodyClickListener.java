/*
 * Closes the given CallingInterruptMarkWindow when its body view is clicked, whatever view is
 * passed.
 */
package unnamed;

import android.view.View;

class BodyClickListener
  implements View.OnClickListener
{
  final CallingInterruptMarkWindow window;

  BodyClickListener(CallingInterruptMarkWindow callinginterruptmarkwindow)
  {
    this.window = callinginterruptmarkwindow;
  }

  public void onClick(View view)
  {
    this.window.close();
  }
}
