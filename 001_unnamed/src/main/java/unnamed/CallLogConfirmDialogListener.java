/*
 * Click handler for the confirm dialog that composes a message to a list of recipients passed in
 * by the caller.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.List;

class CallLogConfirmDialogListener implements DialogInterface.OnClickListener {
    final CallLogListFragment fragment;
    final List list;
    CallLogConfirmDialogListener(CallLogListFragment callLogListFragment, List list) {
        this.fragment = callLogListFragment;
        this.list=list;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        switch (which) {
            // -1 is DialogInterface.BUTTON_POSITIVE. Only that button opens the message composer,
            // addressed to the stored list with an empty body. Any other button does nothing here.
            case -1:
                MsgEngineImpl.getInstance().composeMessage(this.fragment.getActivity(), this.list, "");
                return;
            default:
                return;
        }
    }
}
