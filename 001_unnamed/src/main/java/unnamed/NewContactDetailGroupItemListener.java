/*
 * Handles a tap in the contact detail menu list. The action depends on the menu type given at
 * construction and on whether the number is blocked. A row whose view carries a positive value
 * under a fixed tag key goes straight to handleMenuAction. Otherwise the row position and the type
 * choose among the default action, calling, dialing, messaging, blocking and unblocking the
 * contact's phone.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.contact.controller.NewContactDetailActivity;

public class NewContactDetailGroupItemListener implements AdapterView.OnItemClickListener {
    final NewContactDetailActivity activity;
    /**
     * Menu type, compared below with 999 and with 1001 to 1004. Other values take the fallback
     * branches.
     */
    final int type;

    public NewContactDetailGroupItemListener(NewContactDetailActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tag is unboxed, so a row view without an Integer under this key throws before any
        // action runs.
        int strong = (Integer) view.getTag(2131625246);
        // A positive value skips the position switch and dismisses the menu at once.
        if (strong > 0) {
            NewContactDetailActivity.handleMenuAction(this.activity, this.type, strong);
            NewContactDetailActivity.getMenuDialog(this.activity).dismiss();
            return;
        }
        switch (position) {
            // Row 0: types 999 and 1001 take the default action. Type 1002 unblocks if blocked,
            // else takes the default action. Types 1003 and 1004 unblock if blocked, else block.
            // Any other type calls with false.
            case 0:
                if (this.type != 999 && 1001 != this.type) {
                    if (1002 == this.type) {
                        if (NewContactDetailActivity.isBlocked(this.activity)) {
                            NewContactDetailActivity.unblockPhone(this.activity, NewContactDetailActivity.getContact(this.activity).getPhone());
                            break;
                        }
                        NewContactDetailActivity.handleDefaultAction(this.activity);
                        break;
                    } else if (this.type == 1003 || this.type == 1004) {
                        if (NewContactDetailActivity.isBlocked(this.activity)) {
                            NewContactDetailActivity.unblockPhone(this.activity, NewContactDetailActivity.getContact(this.activity).getPhone());
                            break;
                        } else {
                            NewContactDetailActivity.blockPhone(this.activity, NewContactDetailActivity.getContact(this.activity).getPhone());
                            break;
                        }
                    } else {
                        NewContactDetailActivity.callPhone(this.activity, NewContactDetailActivity.getContact(this.activity).getPhone(), false);
                        break;
                    }
                }
                NewContactDetailActivity.handleDefaultAction(this.activity);
                break;
            // Row 1: types 1003 and 1004 block when blocked, else take the default action. Type
            // 1002 takes the default action when blocked, else calls with true. Other types call
            // with true.
            case 1:
                if (this.type != 1003 && this.type != 1004) {
                    if (1002 == this.type) {
                        if (NewContactDetailActivity.isBlocked(this.activity)) {
                            NewContactDetailActivity.handleDefaultAction(this.activity);
                            break;
                        } else {
                            NewContactDetailActivity.callPhone(this.activity, NewContactDetailActivity.getContact(this.activity).getPhone(), true);
                            break;
                        }
                    }
                    NewContactDetailActivity.callPhone(this.activity, NewContactDetailActivity.getContact(this.activity).getPhone(), true);
                    break;
                } else if (NewContactDetailActivity.isBlocked(this.activity)) {
                    NewContactDetailActivity.blockPhone(this.activity, NewContactDetailActivity.getContact(this.activity).getPhone());
                    break;
                } else {
                    NewContactDetailActivity.handleDefaultAction(this.activity);
                    break;
                }
            // Row 2 works the same for every type: the default action when blocked, else dial.
            case 2:
                if (NewContactDetailActivity.isBlocked(this.activity)) {
                    NewContactDetailActivity.handleDefaultAction(this.activity);
                    break;
                } else {
                    NewContactDetailActivity.dialPhone(this.activity, NewContactDetailActivity.getContact(this.activity).getPhone());
                    break;
                }
            // Row 3 takes the default action for type 1001 and sends a message for every other
            // type.
            case 3:
                if (this.type == 1001) {
                    NewContactDetailActivity.handleDefaultAction(this.activity);
                    break;
                }
                NewContactDetailActivity.sendSms(this.activity, NewContactDetailActivity.getContact(this.activity).getPhone());
                break;
            // Types other than 1003 and 1004 take the default action on row 4.
            case 4:
                if (this.type == 1003 || this.type == 1004) {
                    if (NewContactDetailActivity.isBlocked(this.activity)) {
                        NewContactDetailActivity.handleDefaultAction(this.activity);
                    } else {
                        NewContactDetailActivity.blockPhone(this.activity, NewContactDetailActivity.getContact(this.activity).getPhone());
                    }
                    NewContactDetailActivity.blockPhone(this.activity, NewContactDetailActivity.getContact(this.activity).getPhone());
                    break;
                } else {
                    NewContactDetailActivity.handleDefaultAction(this.activity);
                    break;
                }
            case 5:
                NewContactDetailActivity.handleDefaultAction(this.activity);
                break;
        }
        // Every break above lands here, so the dialog closes for any position, including positions
        // with no case.
        NewContactDetailActivity.getMenuDialog(this.activity).dismiss();
    }
}
