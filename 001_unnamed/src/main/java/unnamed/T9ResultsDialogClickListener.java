/*
 * Dismisses the T9ResultsDialog when the clicked view has id 2131624271; it ignores all other
 * clicks.
 */
package unnamed;

import android.view.View;

class T9ResultsDialogClickListener
  implements View.OnClickListener
{
  final T9ResultsDialog dialog;

  T9ResultsDialogClickListener(T9ResultsDialog dialog)
  {
    this.dialog = dialog;
  }

  public void onClick(View v)
  {
    switch (v.getId())
    {
    case 2131624271:
      this.dialog.dismiss();
    }
  }
}
