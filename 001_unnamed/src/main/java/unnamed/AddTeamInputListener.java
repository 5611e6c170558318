/*
 * Handles the buttons of the add-team input dialog. For the confirming button with non-blank text,
 * it creates a team through the contact engine and passes the stored team name to the callback. It
 * shows a toast when the name already exists or creation fails.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.contact.model.LocalTeamAbstract;

final class AddTeamInputListener implements InputCallback
{
    final LocalTeamSelectorUtil.TeamNameCallback callback;

    AddTeamInputListener(final LocalTeamSelectorUtil.TeamNameCallback callback){
        this.callback = callback;
    }

    @Override
    public void onInput(final int which, final String s) {
        // Button -2 confirms the entered team name; any other button closes the dialog
        if (which == -2) {
            // With the confirming button, null or blank input does nothing, so the dialog stays
            // open.
            if (s != null && s.trim().length() != 0) {
                final String trim = s.trim();
                final ContactEngine2 instance = ContactEngine2.getInstance();
                if (instance.hasTeam(trim)) {
                    ToastUtil.show(2131624775, 0);
                    // Returning here skips cancelDialog, so the user can edit the duplicate name.
                    return;
                }
                final int teamId = instance.createTeam(trim);
                if (teamId < 0) {
                    ToastUtil.show(2131624757, 0);
                }
                else {
                    final LocalTeamAbstract teamById = instance.getTeamById(teamId);
                    if (teamById == null || teamById.mName == null) {
                        Log.w("ContactLocalTeamSelectorUtil", "AddTeam name is null with id:" + teamId);
                        ToastUtil.show(2131624757, 0);
                    }
                    else if (this.callback != null) {
                        // The name read back from the engine is passed on, not the typed text.
                        this.callback.onTeamNameEntered(teamById.mName);
                    }
                }
                DialogUtil.cancelDialog();
            }
        } else {
            DialogUtil.cancelDialog();
        }
    }
}
