/*
 * Routes mark-window clicks: the ids that buildView binds to closeIconView and closeButton close
 * the window, and the actionButton id runs onActionClicked.
 */
package unnamed;

import android.view.View;

class MarkWindowClickListener
  implements View.OnClickListener
{
  final CallingMarkWindow markWindow;

  MarkWindowClickListener(CallingMarkWindow markWindow)
  {
    this.markWindow = markWindow;
  }

  public void onClick(View v)
  {
    switch (v.getId()) {
    case 2131624087:
    case 2131624092:
      // A stat is reported only for operation type 1 with a known number, before the window
      // closes.
      if ((this.markWindow.opType == 1) && (this.markWindow.mPhone != null))
        StatReporter.reportWithText(323, 3, this.markWindow.mPhone);
      this.markWindow.close();
      break;
    case 2131624093:
      this.markWindow.onActionClicked();
    }
  }
}
