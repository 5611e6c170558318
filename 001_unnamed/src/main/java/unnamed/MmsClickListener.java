/*
 * Handles taps on the MMS download button. When the tapped message is still undownloaded and its
 * pb type is not restricted, it shows a confirmation dialog whose answer MmsDownloadDialogListener
 * handles. The holder and view holder are kept so that listener can switch the row to its
 * downloading state.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.msg.dao.MsgItem;

class MmsClickListener implements View.OnClickListener {
    final IncomingMmsHolder mmsHolder;
    final IncomingMmsHolder.MmsViewHolder viewHolder;
    final View view;

    MmsClickListener(IncomingMmsHolder holder,
                     IncomingMmsHolder.MmsViewHolder viewHolder,
                     View view) {
        this.mmsHolder = holder;
        this.viewHolder = viewHolder;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        // The tag comes from the clicked view, the download button whose tag bindView sets to the
        // MsgItem.
        Object tag = view.getTag();
        if (tag == null || !(tag instanceof MsgItem)) {
            return;
        }
        final MsgItem msgItem = (MsgItem) tag;
        if ((msgItem.getMsgStatus() == MsgItem.MsgStatus.EMMSNotDownload)
                && !InterceptDefine.isRestrictedPbType(msgItem.getPbType())) {
            Log.d("IncommingMMSHolderWrapper",
                    "Download mms clicked!");
            Context context = mmsHolder.mContext;
            String title = context.getString(R.string.mms_download_dialog);
            String message = context.getString(R.string.mms_download_dialog_message);
            // MmsDownloadDialogListener starts the download only on BUTTON_NEGATIVE, and the
            // ok-labelled text is the one passed as negativeButtonText; these two must change
            // together.
            String negativeButtonText = context.getString(R.string.ok_label);
            String positiveButtonText = context.getString(R.string.cancel_label);
            DialogUtil.showConfirmDialog(context, title, message,
                    negativeButtonText,
                    positiveButtonText, new MmsDownloadDialogListener(this, msgItem), true);
        }
    }
}
