/*
 * Button listener for the team selector dialog. On button -2 it passes the adapter's currently
 * selected team ids to the callback, if one is set. Button -1 and any other button do nothing
 * here.
 */
package unnamed;

import android.content.DialogInterface;

class SelectorConfirmListener implements DialogInterface.OnClickListener
{
    final LocalTeamSelectorUtil.TeamSelectCallback callback;
    final LocalTeamSelectorUtil owner;
    final LocalTeamSelectorAdapter adapter;

    SelectorConfirmListener(final LocalTeamSelectorUtil util, final LocalTeamSelectorUtil.TeamSelectCallback callback, final LocalTeamSelectorAdapter adapter){
        this.owner = util;
        this.callback = callback;
        this.adapter = adapter;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        switch (which) {
            case -2:
                if (this.callback != null) {
                    // The ids are read at click time, so they include every toggle made while the
                    // dialog was open.
                    this.callback.onTeamsSelected(this.adapter.getSelectedIds());
                }
                break;
            case -1:
                break;
        }
    }
}
