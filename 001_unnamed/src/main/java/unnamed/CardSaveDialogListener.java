/*
 * Handles the choice made in the list dialog built by CardClickListener, passing the stored
 * message and a flag that depends on the picked row to the conversations manager.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.msg.dao.MsgItem;

class CardSaveDialogListener implements DialogInterface.OnClickListener {
    final CardClickListener clickListener;
    final MsgItem msgItem;

    CardSaveDialogListener(CardClickListener listener,MsgItem item) {
        this.clickListener = listener;
        this.msgItem = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the row index in the items array: 0 sends the message with true, 1 sends it
        // with false, and any other value does nothing.
        switch (which) {
            case 0:
                Log.d("IncomingCardHolderWrapper",
                        "save card to a new contact!");
                ManagerProvider.forConversations().sendMsgItem(clickListener.cardHolder.mContext, msgItem, true);
                break;
            case 1:
                Log.d("IncomingCardHolderWrapper",
                        "save card to an exist contact!");
                ManagerProvider.forConversations().sendMsgItem(clickListener.cardHolder.mContext, msgItem, false);
                break;
            default:
                break;
        }
    }
}
