/*
 * Handles a tap in the contact detail menu by row: 0 edits the contact, 1 opens the confirm
 * dialog, 2 takes the default action and 3 shares the contact. Other rows do nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.contact.controller.NewContactDetailActivity;

public class NewContactDetailActionListener implements AdapterView.OnItemClickListener {
    final NewContactDetailActivity activity;

    public NewContactDetailActionListener(NewContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        switch (i) {
            default:
                break;
            case 0:
                NewContactDetailActivity.editContact(this.activity);
                break;
            case 2:
                NewContactDetailActivity.handleDefaultAction(this.activity);
                break;
            case 1:
                this.activity.showConfirmDialog();
                break;
            case 3:
                NewContactDetailActivity.shareContact(this.activity);
                break;
        }
        // The menu dialog is dismissed after any row, including rows with no action.
        NewContactDetailActivity.getMenuDialog(this.activity).dismiss();
    }
}
