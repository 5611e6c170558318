/*
 * Handles a SIM pick from an ActiveCallCloser choice. It runs the optional callback first; then,
 * if the index is within the label array, it posts a SimDelayedRunnable on the context's main
 * looper 50 ms later. That runnable reads this object's fields and dials the number on the SIM
 * position at that index. The stored flag becomes dialNumber's skipVoipCheck argument.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.List;

final class SimChoiceCallback
  implements ChoiceListener
{
  final Runnable callback;
  final String[] simNames;
  final Context context;
  final String number;
  final List simPositions;
  final boolean showDialog;

  SimChoiceCallback(Runnable runnable, String[] names, Context context, String number, List positions, boolean flag)
  {
    this.callback = runnable;
    this.simNames = names;
    this.context = context;
    this.number = number;
    this.simPositions = positions;
    this.showDialog = flag;
  }

  @Override
  public void onChoice(ActiveCallCloser closer, int which) {
    if (this.callback != null) {
      this.callback.run();
    }

    if (this.simNames.length > which)
      new Handler(this.context.getMainLooper()).postDelayed(new SimDelayedRunnable(this, which), 50L);
  }
}
