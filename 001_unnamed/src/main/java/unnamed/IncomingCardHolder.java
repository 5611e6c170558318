/*
 * Renders incoming business-card messages in a conversation list. canHandle selects the rows, and
 * createView inflates the layout and caches its child views in a CardViewHolder stored as the view
 * tag. bindView later reads that tag to fill in one message. One CardClickListener instance is
 * shared by all rows and finds its message through the content view's tag, so bindView must set
 * that tag before clicks can work.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.msg.view.TouchableRelativeLayout;

public class IncomingCardHolder extends BaseItemAdapter {

    /**
     * Built with this holder so the listener can reach mContext when it creates the save dialog.
     */
    private View.OnClickListener cardClickListener = new CardClickListener(this);

    public IncomingCardHolder(Context context, int linkifyMode) {
        super(context, linkifyMode);
    }

    @Override
    public boolean canHandle(Object item) {
        // Accepts only incoming MsgItems of type EBusinessCard; null fails the instanceof test.
        if (!(item instanceof MsgItem)) {
            return false;
        }
        MsgItem msgItem = (MsgItem) item;
        if (msgItem.getMsgType() != MsgItem.MsgType.EBusinessCard) {
            return false;
        }
        if (msgItem.isIncoming()) {
            return true;
        }
        return false;
    }


    @Override
    public View createView(Object msgItem, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.incoming_card_msg_item, parent, false);
        CardViewHolder cardViewHolder = new CardViewHolder();
        cardViewHolder.nameView = (TextView) view.findViewById(R.id.personal_card_name);
        cardViewHolder.bodyView = (TextView) view.findViewById(R.id.body);
        cardViewHolder.contentView = view.findViewById(R.id.content);
        cardViewHolder.rootLayout = (TouchableRelativeLayout) view
                .findViewById(R.id.msg_root_layout);
        cardViewHolder.favoriteIcon = (ImageView) view.findViewById(R.id.favorite_icon_view);
        cardViewHolder.checkBox = (CheckBox) view.findViewById(R.id.check_box);
        // bindView casts this tag back to CardViewHolder, so views passed to bindView must come
        // from createView.
        view.setTag(cardViewHolder);
        cardViewHolder.rootLayout.setOnLongClickListener(longClickListener);
        cardViewHolder.rootLayout.setDoubleClickListener(doubleClickListener);
        return view;
    }

    @Override
    public void bindView(View view, Object item) {
        MsgItem msgItem = (MsgItem) item;
        if (msgItem == null) {
            return;
        }
        CardViewHolder cardViewHolder = (CardViewHolder) view.getTag();
        // Linkifying runs once per message and is cached on the MsgItem through the parsed flag,
        // so rebinding a recycled row does not repeat it.
        if (!msgItem.isBodyParsed()) {

            MsgLinkifier.linkifyItem(msgItem, null, getLinkifyMode());
            msgItem.setBodyParsed(true);
        }
        cardViewHolder.nameView.setText(msgItem.getBusinessCard().getName());
        cardViewHolder.bodyView.setText(msgItem.getSpannableBody());
        // Body links respond to taps only when the body has URL spans and the list is not in
        // select mode; otherwise the movement method is cleared so the touch goes to the row.
        if (msgItem.isHasUrlLinkfy() && !selectMode) {
            cardViewHolder.bodyView.setMovementMethod(SpanClickMovementMethod.getInstance());
        } else {
            cardViewHolder.bodyView.setMovementMethod(null);
        }

        cardViewHolder.contentView.setTag(msgItem);
        cardViewHolder.msgItem = msgItem;
        cardViewHolder.rootLayout.setTag(msgItem);
        cardViewHolder.setSelectMode(selectMode);
        cardViewHolder.setChecked(msgItem.isSelected());
        // In select mode the card and bubble take neither clicks nor long clicks, and the card
        // listener is removed so tapping cannot open the save dialog.
        if (selectMode) {
            cardViewHolder.contentView.setOnClickListener(null);
            cardViewHolder.contentView.setClickable(false);
            cardViewHolder.rootLayout.setClickable(false);
            cardViewHolder.rootLayout.setLongClickable(false);
        } else {
            cardViewHolder.contentView.setClickable(true);
            cardViewHolder.contentView.setOnClickListener(cardClickListener);
            cardViewHolder.rootLayout.setClickable(true);
            cardViewHolder.rootLayout.setLongClickable(true);
        }
        if (msgItem.isFavorite()) {
            cardViewHolder.favoriteIcon.setVisibility(View.VISIBLE);
        } else {
            cardViewHolder.favoriteIcon.setVisibility(View.GONE);
        }

        // With several SIMs, slot is 1 normally and 0 when the SMS slot order is reversed; a
        // message on that slot gets the incoming bubble and one on the other slot gets the
        // second-SIM bubble. For example, without reversal a message at slot position 0 gets the
        // second-SIM bubble. Own messages and single-SIM devices get the incoming bubble.
        if (!msgItem.isOwnMsg() && DualSimManager.getInstance().hasMultipleSim()) {
            int slot = (DualSimManager.getInstance().isSmsSlotRevert()) ? 0 : 1;
            if (msgItem.getSimSlotPos() == slot) {
                cardViewHolder.rootLayout.setBackgroundResource(R.drawable.dualsim_incoming_bubble_bg_selector);
            } else {
                cardViewHolder.rootLayout.setBackgroundResource(R.drawable.dualsim_sim2_outcoming_bubble_bg_selector);
            }
        } else {
            cardViewHolder.rootLayout.setBackgroundResource(R.drawable.dualsim_incoming_bubble_bg_selector);
        }
    }

    /**
     * Caches the child views found in createView so bindView avoids repeated lookups.
     */
    public class CardViewHolder extends ItemRenderer.BaseViewHolder {
        protected CardViewHolder() {
        }

        TextView bodyView;
        TextView nameView;
        ImageView favoriteIcon;
        TouchableRelativeLayout rootLayout;
        View contentView;
    }
}
