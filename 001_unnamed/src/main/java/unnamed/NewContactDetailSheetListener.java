/*
 * Handles a tap in the contact detail action sheet by row: 0 edits, 1 opens the confirm dialog, 2
 * shares and 3 takes the default action. Rows 2 and 3 are the reverse of the menu in
 * NewContactDetailActionListener.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.contact.controller.NewContactDetailActivity;

public class NewContactDetailSheetListener implements AdapterView.OnItemClickListener {
    final NewContactDetailActivity activity;

    public NewContactDetailSheetListener(NewContactDetailActivity activity) {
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
            case 3:
                NewContactDetailActivity.handleDefaultAction(this.activity);
                break;
            case 2:
                NewContactDetailActivity.shareContact(this.activity);
                break;
            case 1:
                this.activity.showConfirmDialog();
                break;
        }
        // The sheet is dismissed after every row, whether or not the row has an action.
        NewContactDetailActivity.getMenuDialog(this.activity).dismiss();
    }
}
