package unnamed;

import android.content.DialogInterface;
import android.widget.TextView;

import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.msg.dao.MsgItem;

class ResendDialogListener implements DialogInterface.OnClickListener {
    final ResendClickListener parentListener;
    final MsgItem msgItem;
    final TextView statusView;

    ResendDialogListener(ResendClickListener resendclicklistener,
            MsgItem msgitem, TextView textview) {
        parentListener = resendclicklistener;
        msgItem = msgitem;
        statusView = textview;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only BUTTON_NEGATIVE acts; any other button leaves the item unchanged.
        switch (which) {
        case DialogInterface.BUTTON_NEGATIVE:
            // Own-type messages are only sent again by their own engine (deleteMsgItem resends);
            // they are not marked as sending.
            if (InterceptDefine.PbType.EOwnMsg.ordinal() == msgItem.getPbType()) {
                PbOwnMsgEngine.getInstance().deleteMsgItem(msgItem);
                break;
            }
            // The message is sent again first (deleteMsgItem resends it); after that the in-memory
            // status and the indicator change.
            ManagerProvider.forConversations().deleteMsgItem(msgItem);

            msgItem.setMsgStatus(MsgItem.MsgStatus.ESending);
            parentListener.helper.setSendingIndicator(statusView);
            break;

        default:
            break;
        }
    }
}
