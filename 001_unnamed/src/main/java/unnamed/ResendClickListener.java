/*
 * Handles taps on a status view. PhoneBookUtils.ensureDefaultSmsApp runs on every tap first, and
 * the rest runs only when the tag is a MsgItem, which bindStatus sets in failed states and
 * setSendingIndicator clears. Confirmation is asked when the item is EFailed, or has failed group
 * addresses and is not sending. The dialog listener gets the item and the tapped view cast to
 * TextView.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.msg.dao.MsgItem;

class ResendClickListener implements View.OnClickListener {
    final MsgStatusHelper helper;

    ResendClickListener(MsgStatusHelper msgstatushelper) {
        super();
        helper = msgstatushelper;
    }

    @Override
    public void onClick(View v) {
        PhoneBookUtils.ensureDefaultSmsApp();
        Object data = v.getTag();
        if (data != null && data instanceof MsgItem) {
            MsgItem msgItem = (MsgItem) data;
            if (msgItem.getMsgStatus() == MsgItem.MsgStatus.EFailed
                    || (msgItem.needShowFailedAddress() && msgItem
                            .getMsgStatus() != MsgItem.MsgStatus.ESending)) {
                TextView statusView = (TextView) v;
                Context context = helper.mContext;
                DialogUtil.showConfirmDialog(context,
                        context.getString(R.string.dialog_message_title),
                        context.getString(R.string.resend_message),
                        context.getString(R.string.cancel_text),
                        context.getString(R.string.ok),
                        new ResendDialogListener(this, msgItem, statusView),
                        true);
            }
        }
    }
}
