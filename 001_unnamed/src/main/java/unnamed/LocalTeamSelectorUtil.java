/*
 * Shows the multi-select team dialog and the add-team name dialog. pendingSelection and
 * pendingTeamId carry state between them. The item listener saves the current selection before
 * opening the add dialog, and the add callback extends it with the new team. The cancel callback
 * then reopens the selector with that selection and resets both fields.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.tencent.pb.common.util.Log;

import java.util.List;

public class LocalTeamSelectorUtil {
    List<Integer> pendingSelection;
    /**
     * -1 means there is no team to open at; showLocalTeamSelector looks up an index only for
     * values above 0.
     */
    int pendingTeamId;

    public LocalTeamSelectorUtil() {
        this.pendingSelection = null;
        this.pendingTeamId = -1;
    }

    public interface TeamNameCallback {
        void onCancelled();
        void onTeamNameEntered(String team);
    }

    public interface TeamSelectCallback {
        void onTeamsSelected(List<Integer> list);
    }

    public void showLocalTeamSelector(final Context context, final Resources resources, final TeamSelectCallback cb, final List<Integer> list, final int teamId) {
        if (context != null) {
            if (resources != null) {
                final LocalTeamSelectorAdapter adapter = new LocalTeamSelectorAdapter(context);
                if (list != null) {
                    adapter.setSelectedIds(list);
                }
                int selectionIndex;
                // For a positive id the dialog opens at that team's row; otherwise -1 is passed.
                if (teamId > 0) {
                    selectionIndex = adapter.getSelectionIndex(teamId);
                }
                else {
                    selectionIndex = -1;
                }
                DialogUtil.showListDialog(context, resources.getString(2131624770), null, adapter, resources.getString(2131624102), resources.getString(2131625169), new SelectorConfirmListener(this, cb, adapter), new SelectorItemClickListener(this, adapter, context, resources, cb), null, true, false, selectionIndex);
                return;
            }
        }
        // Reached only when the context or the resources is null, and no dialog is shown then.
        Log.w("ContactLocalTeamSelectorUtil", "showAddLocalTeamSelector failed: context or resources null");
    }

    public static void showAddTeamDialog(final Context context, final Resources resources, final TeamNameCallback callback) {
        // The same callback receives both the entered name, through AddTeamInputListener, and the
        // dialog's cancellation, through AddTeamCancelListener.
        DialogUtil.showInputDialog(context, resources.getString(2131624765), null, null, 20, -1, 2131624102, 2131625169, -1, true, new AddTeamInputListener(callback), new AddTeamCancelListener(callback));
    }
}
