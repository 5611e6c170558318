/*
 * Renders incoming plain text messages: every incoming MsgItem that is neither a business card nor
 * an MMS, which are the cases the card and MMS holders take. createView caches child views in a
 * TextViewHolder on the view tag, and bindView fills it per message. Before display, the body gets
 * link spans once. Own messages matching the deny-refund text get a custom link on their last
 * line, other unparsed bodies go through MsgLinkifier, and the result is cached on the MsgItem.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.msg.view.TouchableLinearLayout;

public class IncomingTextHolder extends BaseItemAdapter {

    public IncomingTextHolder(Context context, int linkifyMode) {
        super(context, linkifyMode);
    }

    @Override
    public boolean canHandle(Object item) {
        // The instanceof test also turns away null.
        if (!(item instanceof MsgItem)) {
            return false;
        }
        MsgItem msgItem = (MsgItem) item;
        if (msgItem.getMsgType() != MsgItem.MsgType.EBusinessCard
                && msgItem.getMsgType() != MsgItem.MsgType.EMMS
                && msgItem.isIncoming()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public View createView(Object msgItem, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.incoming_text_msg_item, parent,
                false);
        TextViewHolder textViewHolder = new TextViewHolder();
        textViewHolder.bodyView = (TextView) view
                .findViewById(R.id.text_tips_content);
        textViewHolder.rootLayout = (TouchableLinearLayout) view
                .findViewById(R.id.msg_root_layout);
        textViewHolder.cheatLabel = (TextView) view
                .findViewById(R.id.cheat_label_text);
        textViewHolder.favoriteIcon = (ImageView) view.findViewById(R.id.favorite_icon_view);
        textViewHolder.checkBox = (CheckBox) view.findViewById(R.id.check_box);
        view.setTag(textViewHolder);

        textViewHolder.rootLayout.setOnLongClickListener(longClickListener);
        textViewHolder.rootLayout.setDoubleClickListener(doubleClickListener);
        return view;
    }

    @Override
    public void bindView(View view, Object item) {
        MsgItem msgItem = (MsgItem) item;
        if (msgItem == null) {
            return;
        }
        TextViewHolder textViewHolder = (TextViewHolder) view.getTag();

        // 自有消息的最后一行高亮为链接
        if (!msgItem.isBodyParsed() && msgItem.isOwnMsg()) {

            // The body is compared with this resource string; only an exact match gets the custom
            // span.
            String denyRefundBody = PhoneBookUtils.APPLICATION_CONTEXT
                    .getString(R.string.deny_refund_text);
            if (StringUtils.isStringsEqual(msgItem.getBody(), denyRefundBody)) {
                // The span runs from the character after the last newline to the end. For example,
                // for "ab\ncd" lastIndexOf gives 2, so the span covers 3 to 5, which is "cd". With
                // no newline (-1) or a newline only at position 0, nothing is set and the body
                // falls through to normal linkifying below.
                int indexOfTextView = denyRefundBody.lastIndexOf("\n");
                if (indexOfTextView > 0) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(
                            denyRefundBody);
                    URLSpan spanUrl = new URLSpan("qqbookwxouth" + ":" + "mms");
                    builder.setSpan(spanUrl, indexOfTextView + 1,
                            denyRefundBody.length(), 33);
                    // Marking the body parsed and linked makes the generic linkify step below skip
                    // this message and enables link taps further down.
                    msgItem.setSpannableBody(builder);
                    msgItem.setBodyParsed(true);
                    msgItem.setHasUrlLinkfy(true);
                }
            }
        }

        // 如果消息高亮没有做过，这里直接设一下url link
        if (!msgItem.isBodyParsed()) {

            MsgLinkifier.linkifyItem(msgItem, null, getLinkifyMode());
            msgItem.setBodyParsed(true);
        }

        // Links are tappable only when spans exist and select mode is off; otherwise clearing the
        // movement method lets the row take the touch.
        textViewHolder.bodyView.setText(msgItem.getSpannableBody());
        if (msgItem.isHasUrlLinkfy() && !selectMode) {
            textViewHolder.bodyView.setMovementMethod(SpanClickMovementMethod
                    .getInstance());
        } else {
            textViewHolder.bodyView.setMovementMethod(null);
        }

        textViewHolder.msgItem = msgItem;
        textViewHolder.rootLayout.setTag(msgItem);
        textViewHolder.setSelectMode(selectMode);
        textViewHolder.setChecked(msgItem.isSelected());
        // Select mode turns off click and long click on the bubble.
        if(selectMode){
            textViewHolder.rootLayout.setClickable(false);
            textViewHolder.rootLayout.setLongClickable(false);
        }else {
            textViewHolder.rootLayout.setClickable(true);
            textViewHolder.rootLayout.setLongClickable(true);
        }
        // The cheat label and favorite icon are set on every bind, since a recycled row may still
        // show the previous message's state.
        if (msgItem.isCheat()) {
            textViewHolder.cheatLabel.setVisibility(View.VISIBLE);
        } else {
            textViewHolder.cheatLabel.setVisibility(View.GONE);
        }
        if (msgItem.isFavorite()) {
            textViewHolder.favoriteIcon.setVisibility(View.VISIBLE);
        } else {
            textViewHolder.favoriteIcon.setVisibility(View.GONE);
        }

        // Same dual-SIM rule as the card holder: slot is 1, or 0 when the SMS slot order is
        // reversed. A message on that slot gets the incoming bubble, and otherwise the second-SIM
        // bubble. Own messages and single-SIM devices get the incoming bubble.
        if (!msgItem.isOwnMsg() && DualSimManager.getInstance().hasMultipleSim()) {
            int slot = (DualSimManager.getInstance().isSmsSlotRevert()) ? 0 : 1;
            if (msgItem.getSimSlotPos() == slot) {
                textViewHolder.rootLayout.setBackgroundResource(R.drawable.dualsim_incoming_bubble_bg_selector);
            } else {
                textViewHolder.rootLayout.setBackgroundResource(R.drawable.dualsim_sim2_outcoming_bubble_bg_selector);
            }
        } else {
            textViewHolder.rootLayout.setBackgroundResource(R.drawable.dualsim_incoming_bubble_bg_selector);
        }
    }

    /**
     * Child views cached by createView for reuse in bindView.
     */
    public class TextViewHolder extends ItemRenderer.BaseViewHolder {
        protected TextViewHolder() {
        }

        TextView bodyView;
        ImageView favoriteIcon;
        TouchableLinearLayout rootLayout;
        TextView cheatLabel;
    }
}
