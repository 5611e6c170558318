/*
 * Forwards cancellation of the add-team input dialog to the given name callback, and does nothing
 * when that callback is null.
 */
package unnamed;

import android.content.DialogInterface;

final class AddTeamCancelListener implements DialogInterface.OnCancelListener
{
    final LocalTeamSelectorUtil.TeamNameCallback callback;

    AddTeamCancelListener(final LocalTeamSelectorUtil.TeamNameCallback callback){
        this.callback = callback;
    }

    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        if (this.callback != null) {
            this.callback.onCancelled();
        }
    }
}
