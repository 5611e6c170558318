/*
 * Builds and fills list rows for outgoing business-card messages. isForItem picks the items,
 * createView inflates a row and keeps its child views in a BusinessCardHolder stored as the view's
 * tag, and bindView reads that tag back to fill the row for each item. The adapter-wide editMode
 * flag decides whether links, clicks and long clicks respond. The shared MsgStatusHelper draws the
 * send-status indicator and wires its resend taps.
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

public class BusinessCardAdapter extends BaseItemAdapter {

    private MsgStatusHelper messageStatusHelper;

    public BusinessCardAdapter(Context context, int mode) {
        super(context, mode);
        messageStatusHelper = new MsgStatusHelper(mContext);
    }

    @Override
    public boolean isForItem(Object item) {
        if (!(item instanceof MsgItem)) {
            return false;
        }
        MsgItem msgItem = (MsgItem) item;
        if (msgItem.getMsgType() != MsgItem.MsgType.EBusinessCard) {
            return false;
        }
        return !msgItem.isIncoming();
    }

    @Override
    public View createView(Object itemData, ViewGroup parent) {
        View v = mInflater.inflate(R.layout.layout_business_card_item, parent, false);
        BusinessCardHolder holder = new BusinessCardHolder();
        holder.nameView = (TextView) v.findViewById(R.id.name);
        holder.bodyView = (TextView) v.findViewById(R.id.body);
        holder.container = (TouchableRelativeLayout) v.findViewById(R.id.container);
        holder.favoriteIcon = (ImageView) v.findViewById(R.id.favorite);
        holder.checkBox = (CheckBox) v.findViewById(R.id.checkbox);
        holder.bindViews(v);
        v.setTag(holder);
        // The container is the touch target for these inherited listeners, and bindView later tags
        // it with the bound MsgItem.
        holder.container.setOnLongClickListener(longClickListener);
        holder.container.setDoubleClickListener(doubleClickListener);
        return v;
    }

    @Override
    public void bindView(View v, Object itemData) {
        MsgItem item = (MsgItem) itemData;
        if (item == null) {
            return;
        }
        BusinessCardHolder holder = (BusinessCardHolder) v.getTag();
        
        // Linkifying runs once per item, because the bodyParsed flag on the MsgItem makes later
        // rebinds of the same item skip the parse.
        if (!item.isBodyParsed()) {
            MsgLinkifier.linkifyItem(item, null, getParseOption());
            item.setBodyParsed(true);
        }
        holder.nameView.setText(item.getBusinessCard().getName());
        holder.bodyView.setText(item.getSpannableBody());
        // Rows are recycled, so the movement method is reset to null in every other case; links
        // respond to taps only when the body has URL links and the list is not in edit mode.
        if(item.isHasUrlLinkfy() && !editMode) {
        	holder.bodyView.setMovementMethod(SpanClickMovementMethod.getInstance());
        }else {
        	holder.bodyView.setMovementMethod(null);
        }
        holder.msgItem = item;
        holder.container.setTag(item);
        holder.setEditMode(editMode);
        holder.setChecked(item.isSelected());
        if (editMode) {
            holder.container.setClickable(false);
            holder.container.setLongClickable(false);
        } else {
            holder.container.setClickable(true);
            holder.container.setLongClickable(true);
        }
        // Passing the holder here requires BusinessCardHolder, through its base class, to be a
        // MsgStatusHelper.StatusHolder.
        messageStatusHelper.bindStatus(item, holder, editMode);
        if (item.isFavorite()) {
            holder.favoriteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.favoriteIcon.setVisibility(View.GONE);
        }
    }

    class BusinessCardHolder extends BaseMessageViewHolder {
        TextView nameView;
        TextView bodyView;
        ImageView favoriteIcon;
        TouchableRelativeLayout container;
    }
}
