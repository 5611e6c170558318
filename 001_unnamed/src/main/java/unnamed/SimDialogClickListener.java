/*
 * Handles a click in the DialogUtil SIM choice dialog that dialWithSimChoiceAndChecks opens when
 * several SIMs exist and no default is set. It runs the optional callback, then, when the clicked
 * index is within the label array, dials at once on the SIM position at that index. The stored
 * flag becomes dialNumber's skipVoipCheck argument.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

final class SimDialogClickListener
  implements DialogInterface.OnClickListener
{
  final Runnable callback;
  final String[] simNames;
  final Context context;
  final String number;
  final List simPositions;
  final boolean showDialog;

  SimDialogClickListener(Runnable runnable, String[] names, Context context, String number, List positions, boolean flag)
  {
    this.callback = runnable;
    this.simNames = names;
    this.context = context;
    this.number = number;
    this.simPositions = positions;
    this.showDialog = flag;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (this.callback != null) {
      this.callback.run();
    }

    if (this.simNames.length > which)
      KeyNormalizer.dialNumber(context, true, number, ((Integer)this.simPositions.get(which)).intValue(), this.showDialog);
  }
}
