/*
 * Handles a confirm dialog's button. On which == -2 it removes the selected items, refreshes
 * matches, reloads the activity's contacts and refreshes its view; other buttons do nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.wecall.voip.controller.NoTraceContactActivity;

import java.util.List;

public class NoTraceDeleteConfirmListener implements DialogInterface.OnClickListener {

    final NoTraceContactActivity activity;
    final List selectedItems;

    public NoTraceDeleteConfirmListener(NoTraceContactActivity activity, List items) {
        this.activity = activity;
        this.selectedItems = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == -2) {
            // Removal runs first so the refresh and reload that follow see the reduced set.
            NoTraceContactManager.getInstance().removeContacts(selectedItems);
            NoTraceContactManager.getInstance().refreshMatches();
            NoTraceContactActivity.reloadContacts(activity);
            activity.refreshView(true);
        }
    }
}
