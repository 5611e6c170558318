/*
 * Handles a SIM picked in the dual-SIM selection window. It runs the caller's callback first and
 * then posts a DelayedSimCall to the main looper 50 ms later. DelayedSimCall reads the fields here
 * and maps the picked position to a real slot through simIndexes.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.List;

final class SimChoiceListener implements DualSimSelectWindow.SelectListener {
    final List simIndexes;
    final Context context;
    final Runnable callback;
    final String[] simNames;
    final boolean fromContact;
    final String phoneNumber;

    SimChoiceListener(Runnable callback, String[] simNames, Context ctx, String number, List simPosList, boolean fromContact) {
        this.callback = callback;
        this.simNames = simNames;
        this.context = ctx;
        this.phoneNumber = number;
        this.simIndexes = simPosList;
        this.fromContact = fromContact;
    }

    @Override
    public void onSimSelected(DualSimSelectWindow dualSimSelectWindow, int position) {
        if (this.callback != null) {
            this.callback.run();
        }
        // A position beyond the name array dials nothing, but the callback has already run.
        if (this.simNames.length > position) {
            Handler handler = new Handler(this.context.getMainLooper());
            handler.postDelayed(new DelayedSimCall(SimChoiceListener.this, position), 50);
        }
    }
}
