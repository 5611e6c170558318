/*
 * Opens a save-card choice dialog when an incoming business-card bubble is tapped. It reads the
 * MsgItem that IncomingCardHolder.bindView stored as the tapped view's tag and ignores anything
 * that is not a business card. It then hands the message to CardSaveDialogListener, which acts on
 * the row the user picks.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.msg.dao.MsgItem;

class CardClickListener implements View.OnClickListener {

    final IncomingCardHolder cardHolder;

    CardClickListener(IncomingCardHolder holder) {
        this.cardHolder = holder;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (tag == null || !(tag instanceof MsgItem)) {
            return;
        }
        MsgItem msgItem = (MsgItem) tag;

        if (msgItem.getMsgType() != MsgItem.MsgType.EBusinessCard) {
            return;
        }

        Log.d("IncomingCardHolderWrapper",
                "Download card clicked!");
        Context context = cardHolder.mContext;
        // Item order matters: CardSaveDialogListener treats index 0 as the first string here and
        // index 1 as the second.
        String[] items = {context.getString(R.string.mmspb_add_selection_new), context.getString(R.string.mmspb_add_selection_exist)};
        DialogUtil.showListDialog(context, msgItem.getBusinessCard().getName(),
                items, new CardSaveDialogListener(this, msgItem));
    }
}
