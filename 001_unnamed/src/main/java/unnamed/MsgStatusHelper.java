/*
 * Draws a message's send status into a row and wires the taps that resend it. bindStatus fills the
 * status view for the current mode and state and tags it with the MsgItem only in failed states.
 * It also tags the action view with the holder and attaches ResendClickListener and
 * RetryClickListener outside edit mode. Those listeners confirm with a dialog before resending.
 * The retry path redraws the indicator through bindStatusOnly, and setSendingIndicator is shared
 * by both resend paths.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.msg.dao.MsgItem;

import java.util.List;

/**
 * manage status and handle resend
 */
public class MsgStatusHelper {
    /**
     * Defines what a message row must expose so its status can be drawn and its failed flag and
     * current MsgItem kept in step with the bound item.
     */
    public static interface StatusHolder {
        public TextView getStatusView();

        public TextView getFailedNamesView();

        public View getActionView();

        public MsgItem getMsgItem();
        
        public void setMsgItem(MsgItem item);

        public void setFailed(boolean failed);
    }

    public MsgStatusHelper(Context context) {
        mContext = context;
    }

    protected Context mContext;

    /**
     * A one-space string gets its single character replaced by the sending icon through an
     * ImageSpan. The tag is cleared, so a tap on this view no longer passes ResendClickListener's
     * MsgItem check.
     */
    final void setSendingIndicator(TextView statusView) {
        ImageSpan span = new ImageSpan(
                PhoneBookUtils.APPLICATION_CONTEXT,
                R.drawable.icon_sending);
        SpannableString string = new SpannableString(" ");
        string.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        statusView.setText(string);
        statusView.setTag(null);
    }

    public void bindStatus(MsgItem item, StatusHolder holder,
            boolean isEditMode) {
        // The holder's item is updated first, so RetryClickListener, which reads it from the
        // holder at click time, sees the message now bound.
        holder.setMsgItem(item);
        TextView statusView = holder.getStatusView();
        if (isEditMode) {
            statusView.setText("");
            statusView.setTag(null);
        } else if (!item.needShowFailedAddress()) {
            if (item.getMsgStatus() == MsgItem.MsgStatus.EFailed) {
                ImageSpan span = new ImageSpan(
                        PhoneBookUtils.APPLICATION_CONTEXT,
                        R.drawable.indicator_mms_failed);
                SpannableString string = new SpannableString(" ");
                string.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                statusView.setText(string);
                statusView.setTag(item);
            } else if (item.getMsgStatus() == MsgItem.MsgStatus.ESending) {
                setSendingIndicator(statusView);
            } else if (item.getMsgStatus() == MsgItem.MsgStatus.ESent) {
                statusView.setText("");
                statusView.setTag(null);
            } else if (item.getMsgStatus() == MsgItem.MsgStatus.EDelivered) {
                statusView
                        .setText(mContext.getString(R.string.msg_status_deliveried));
                statusView.setTag(null);
            } else {
                statusView.setText("");
                statusView.setTag(null);
            }
            holder.setFailed(false);
        } else { // group msg Failed item
            holder.setFailed(true);
            ImageSpan span = new ImageSpan(PhoneBookUtils.APPLICATION_CONTEXT,
                    R.drawable.indicator_mms_failed);
            SpannableString string = new SpannableString(" ");
            string.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            statusView.setText(string);
            statusView.setTag(item);
            final TextView tf = holder.getFailedNamesView();
            CharSequence names = formatFailedNames(item
                    .getFaildGroupMsgNameList());
            final String failString = String.format(
                    mContext.getString(R.string.group_chat_failed), names);
            String last = failString
                    + mContext.getString(R.string.group_chat_failed_address);
            SpannableString s = new SpannableString(last);
            int start = 0;
            int end = s.length();
            s.setSpan(new RelativeSizeSpan(1.0f), start, end,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tf.setText(s);
        }

        View actionView = holder.getActionView();
        if (actionView != null) {
            actionView.setTag(holder);
        }

        // Edit mode removes both listeners and makes the views unclickable. Normal mode reattaches
        // this helper's two shared listeners, the same pair for every row.
        if (isEditMode) {
            statusView.setOnClickListener(null);
            statusView.setClickable(false);
            if (actionView != null) {
                actionView.setOnClickListener(null);
                actionView.setClickable(false);
            }
        } else {
            statusView.setClickable(true);
            statusView.setOnClickListener(resendListener);
            if (actionView != null) {
                actionView.setClickable(true);
                actionView.setOnClickListener(retryListener);
            }
        }
    }

    /**
     * Redraws only the indicator, with the same status mapping as bindStatus. It leaves listeners,
     * the action view and the failed-names view alone and always marks the holder failed.
     */
    public void bindStatusOnly(MsgItem item, StatusHolder holder) {
        TextView statusView = holder.getStatusView();

        if (item.getMsgStatus() == MsgItem.MsgStatus.EFailed) {
            ImageSpan span = new ImageSpan(PhoneBookUtils.APPLICATION_CONTEXT,
                    R.drawable.indicator_mms_failed);
            SpannableString string = new SpannableString(" ");
            string.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            statusView.setText(string);
            statusView.setTag(item);
        } else if (item.getMsgStatus() == MsgItem.MsgStatus.ESending) {
            setSendingIndicator(statusView);
        } else if (item.getMsgStatus() == MsgItem.MsgStatus.ESent) {
            statusView.setText("");
            statusView.setTag(null);
        } else if (item.getMsgStatus() == MsgItem.MsgStatus.EDelivered) {
            statusView.setText(mContext.getString(R.string.msg_status_deliveried));
            statusView.setTag(null);
        } else {
            statusView.setText("");
            statusView.setTag(null);
        }
        holder.setFailed(true);
    }

    /**
     * Joins at most three names with the resource separator and cuts the trailing separator by its
     * length. With separator S, ["A","B"] gives A S B, and ["A","B","C","D"] gives A S B S C
     * followed by the group_chat_failed_names format filled with 4. Null or empty input gives "".
     */
    public CharSequence formatFailedNames(List<String> failedNames) {
        if (failedNames == null || failedNames.size() == 0)
            return "";
        String nameSparator = PermActivityUtil
                .getString(R.string.group_chat_failed_name_sperator);
        int sparatorLength = nameSparator.length();
        StringBuilder sb = new StringBuilder();
        final int maxNameLength = 3;
        int length = Math.min(failedNames.size(), maxNameLength);
        for (int i = 0; i < length; ++i) {
            sb.append(failedNames.get(i)).append(nameSparator);
        }
        String result = sb.substring(0, sb.length() - sparatorLength);
        if (length < failedNames.size()) {
            result += String.format(
                    mContext.getString(R.string.group_chat_failed_names),
                    failedNames.size());
        }
        return result;
    }

    /**
     * Both listeners hold this helper to reach mContext and its drawing methods.
     */
    public View.OnClickListener resendListener = new ResendClickListener(this);

    public View.OnClickListener retryListener = new RetryClickListener(this);
}
