/*
 * Item listener for the team selector. A tap on a team row toggles its selection. A tap on the
 * trailing add row saves the current selection into the util's pendingSelection and opens the
 * add-team dialog.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;

class SelectorItemClickListener implements AdapterView.OnItemClickListener
{
    final Context context;
    final LocalTeamSelectorUtil owner;
    final LocalTeamSelectorAdapter adapter;
    final Resources resources;
    final LocalTeamSelectorUtil.TeamSelectCallback callback;

    SelectorItemClickListener(final LocalTeamSelectorUtil util, final LocalTeamSelectorAdapter adapter, final Context context, final Resources resources, final LocalTeamSelectorUtil.TeamSelectCallback callback){
        this.owner = util;
        this.adapter = adapter;
        this.context = context;
        this.resources = resources;
        this.callback = callback;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        if (this.adapter.isAddItem(position)) {
            StatReporter.report(290, 9, 1);
            // The selection must be saved before the add dialog opens, because AddTeamCallback
            // adds the new team to this list and reopens the selector from it.
            this.owner.pendingSelection = this.adapter.getSelectedIds();
            // The util, context, resources and callback are kept in this listener so
            // AddTeamCallback can reopen the selector with them.
            LocalTeamSelectorUtil.showAddTeamDialog(this.context, this.resources, new AddTeamCallback(this));
            return;
        }
        this.adapter.toggleSelection(position);
    }
}
