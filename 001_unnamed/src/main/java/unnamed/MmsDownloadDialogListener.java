/*
 * Acts on the download confirmation dialog: only BUTTON_NEGATIVE, which MmsClickListener pairs
 * with the ok label, starts anything, and other buttons do nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.msg.dao.MsgItem;

class MmsDownloadDialogListener implements DialogInterface.OnClickListener {
    final MmsClickListener clickListener;
    final MsgItem msgItem;

    MmsDownloadDialogListener(MmsClickListener listener,MsgItem item) {
        this.clickListener = listener;
        this.msgItem = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                Log.d("IncommingMMSHolderWrapper",
                        "Start download mms clicked msg: "
                                + msgItem.getId());
                // The row switches to its progress state at once, and the bubble's click listener
                // is removed so the detail view cannot open mid-download. The callback then goes
                // to the conversations manager for default pb types and to the contacts manager
                // otherwise.
                clickListener.mmsHolder.bindDownloading(clickListener.viewHolder);
                clickListener.viewHolder.rootLayout.setOnClickListener(null);
                (InterceptDefine.isDefaultPbType(msgItem.getPbType()) ? ManagerProvider.forConversations() : ManagerProvider.forContacts())
                        .setMsgCallback(msgItem, new MmsDownloadListener(this));
                break;
            default:
                break;
        }
    }
}
