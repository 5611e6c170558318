/*
 * Turns a choice in a dialog list into a ConversationManager.mergeMessage call. The call passes
 * the stored targets, the message, the Integer from codes at the chosen index, and the callback.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.msg.dao.MsgItem;

import java.util.List;

final class MsgItemClickListener implements DialogInterface.OnClickListener {

    final String[] items;
    final ConversationManager presenter;
    final List targets;
    final MsgItem msgItem;
    final List codes;
    final ResultCallback2 callback;

    MsgItemClickListener(String[] strArr, ConversationManager conversationManager, List list, MsgItem msgItem, List list2, ResultCallback2 resultCallback) {
        this.items = strArr;
        this.presenter = conversationManager;
        this.targets = list;
        this.msgItem = msgItem;
        this.codes = list2;
        this.callback = resultCallback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Indexes at or past items.length are ignored. codes needs an Integer at each index below
        // items.length, otherwise get throws.
        if (this.items.length > i) {
            this.presenter.mergeMessage(this.targets, this.msgItem, ((Integer) this.codes.get(i)).intValue(), this.callback);
        }
    }
}
