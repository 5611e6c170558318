/*
 * Carries out a confirmed retry for one message row. Only the BUTTON_NEGATIVE result acts, and any
 * other button does nothing. Own-type messages go to PbOwnMsgEngine with no status change. Other
 * messages go to the conversation manager, are marked ESending and have their indicator redrawn
 * through bindStatusOnly on the holder captured when the dialog opened.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.msg.dao.MsgItem;

class RetryDialogListener implements DialogInterface.OnClickListener {
    final RetryClickListener parentListener;
    final MsgItem msgItem;
    final MsgStatusHelper.StatusHolder holder;

    RetryDialogListener(RetryClickListener retryclicklistener, MsgItem msgitem,
            MsgStatusHelper.StatusHolder statusholder) {
        parentListener = retryclicklistener;
        msgItem = msgitem;
        holder = statusholder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
        case DialogInterface.BUTTON_NEGATIVE:
            // The pb type is compared with the ordinal of EOwnMsg, so reordering that enum changes
            // which messages take this branch.
            if (InterceptDefine.PbType.EOwnMsg.ordinal() == msgItem.getPbType()) {
                PbOwnMsgEngine.getInstance().deleteMsgItem(msgItem);
            } else {
                // The message is sent again; the stored status is updated before the in-memory item,
                // then the row's status is rebound from that item.
                ManagerProvider.forConversations().deleteMsgItem(msgItem);
                ManagerProvider.forConversations().updateStatus(msgItem.getId(),
                        MsgItem.MsgStatus.ESending, msgItem.getConvsersationID());
                msgItem.setMsgStatus(MsgItem.MsgStatus.ESending);
                parentListener.helper.bindStatusOnly(msgItem, holder);
            }
            break;

        default:
            break;
        }
    }
}
