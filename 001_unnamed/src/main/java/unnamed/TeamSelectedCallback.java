/*
 * Passes the reopened selector's result on to the callback of the item listener that started the
 * add-team flow, and skips it when that callback is null.
 */
package unnamed;

import java.util.List;

class TeamSelectedCallback implements LocalTeamSelectorUtil.TeamSelectCallback
{
    final AddTeamCallback outer;

    TeamSelectedCallback(final AddTeamCallback callback){
        this.outer = callback;
    }

    @Override
    public void onTeamsSelected(final List<Integer> selectedList) {
        if (this.outer.owner.callback != null) {
            this.outer.owner.callback.onTeamsSelected(selectedList);
        }
    }
}
