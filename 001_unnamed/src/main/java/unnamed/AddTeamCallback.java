/*
 * Reopens the team selector once the add-team input dialog is cancelled, restoring the selection
 * saved before the add row was tapped plus any newly created team, and passes the final choice to
 * the selector's original callback.
 */
package unnamed;

import java.util.ArrayList;

class AddTeamCallback implements LocalTeamSelectorUtil.TeamNameCallback
{
    final SelectorItemClickListener owner;

    AddTeamCallback(final SelectorItemClickListener selectorItemClickListener){
        this.owner = selectorItemClickListener;
    }

    @Override
    public void onCancelled() {
        ArrayList<Integer> list = null;
        if (this.owner.owner.pendingSelection != null) {
            // The list is copied because the shared field is set to null just after the reopened
            // selector is given its list.
            list = new ArrayList<Integer>(this.owner.owner.pendingSelection);
        }
        this.owner.owner.showLocalTeamSelector(this.owner.context, this.owner.resources, new TeamSelectedCallback(this), list, this.owner.owner.pendingTeamId);
        this.owner.owner.pendingSelection = null;
        this.owner.owner.pendingTeamId = -1;
    }

    @Override
    public void onTeamNameEntered(final String name) {
        final int teamIdByName = ContactEngine2.getInstance().getTeamIdByName(name);
        // Adds the new id to the selection saved when the add row was tapped, and records it so
        // the reopened selector can open at that team's row.
        this.owner.owner.pendingSelection.add(teamIdByName);
        this.owner.owner.pendingTeamId = teamIdByName;
    }
}
