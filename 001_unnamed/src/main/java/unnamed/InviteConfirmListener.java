package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.contact.controller.SelectInviteContactActivity;

import java.util.ArrayList;

/** The "invite more than 100 people" confirmation: its second button (-2) sends the invites. */
public class InviteConfirmListener implements DialogInterface.OnClickListener {
    final SelectInviteContactActivity activity;
    final ArrayList selects;
    final String msg;

    public InviteConfirmListener(SelectInviteContactActivity activity, ArrayList selects, String msg) {
        this.activity = activity;
        this.selects = selects;
        this.msg = msg;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            SelectInviteContactActivity.sendMessageToSelected(activity, selects, msg);
        }
    }
}
