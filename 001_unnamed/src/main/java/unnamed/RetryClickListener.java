/*
 * Handles taps on a row's action view, whose tag bindStatus sets to the StatusHolder.
 * PhoneBookUtils.ensureDefaultSmsApp runs on every tap first. The MsgItem is read from the holder
 * at click time, so it is the message currently bound, and nothing happens when it is null or
 * already ESending. Otherwise a confirm dialog opens with a RetryDialogListener for that item and
 * holder.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.msg.dao.MsgItem;

class RetryClickListener implements View.OnClickListener {
    final MsgStatusHelper helper;

    RetryClickListener(MsgStatusHelper msgstatushelper) {
        super();
        helper = msgstatushelper;
    }

    @Override
    public void onClick(View v) {
        PhoneBookUtils.ensureDefaultSmsApp();
        Object data = v.getTag();
        if (data != null && data instanceof MsgStatusHelper.StatusHolder) {
            MsgStatusHelper.StatusHolder holder = (MsgStatusHelper.StatusHolder) data;
            MsgItem item = holder.getMsgItem();
            if (item == null) {
                return;
            }
            if (item.getMsgStatus() == MsgItem.MsgStatus.ESending) {
                return;
            }

            Context context = this.helper.mContext;

            DialogUtil.showConfirmDialog(context,
                    context.getString(R.string.dialog_message_title),
                    context.getString(R.string.resend_message),
                    context.getString(R.string.cancel_text),
                    context.getString(R.string.ok),
                    new RetryDialogListener(this, item, holder), true);
            return;

        }

    }
}
