/*
 * Renders outgoing plain messages: acceptsItem takes a MsgItem that is not EMMS, not a business
 * card, not a time message and not incoming. createView inflates the row and builds a ViewHolder,
 * whose avatar click runs through ItemClickListener3 back into bindItemView, then tags the row
 * with the holder. bindItemView reads that tag, so rows must come from createView. In edit mode
 * the content layout loses its long-click and double-click listeners and is not clickable, and
 * links are not tappable; status binding goes through MsgStatusHelper.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.msg.view.TouchableLinearLayout;

public class MessageListAdapter extends BaseItemAdapter
{
	private MsgStatusHelper itemBinder;

	public class ViewHolder extends BaseMessageViewHolder
	{
		// Lets the click listener reach the owning adapter
		final MessageListAdapter adapter = MessageListAdapter.this;
		ImageView avatarView;
		TextView bodyText;
		View.OnClickListener clickListener = new ItemClickListener3(this);

		TouchableLinearLayout contentLayout;
		ImageView favoriteIcon;

		protected ViewHolder()
		{
		}
	}

	public MessageListAdapter(Context localContext, int imgSize)
	{
		super(localContext, imgSize);
		// mContext is set by the superclass constructor, so the helper can only be built after
		// super.
		this.itemBinder = new MsgStatusHelper(this.mContext);
	}

	@Override
	public boolean acceptsItem(Object paramObject)
	{
		if (!(paramObject instanceof MsgItem))
			return false;
		MsgItem localMsgItem = (MsgItem) paramObject;
		if ((localMsgItem.getMsgType() == MsgItem.MsgType.EMMS)
				|| (localMsgItem.getMsgType() == MsgItem.MsgType.EBusinessCard)
				|| (localMsgItem.isTimeMsg()))
			return false;
		return !localMsgItem.isIncoming();
	}

	@Override
	public void bindItemView(View convertView, Object paramObject)
	{
		MsgItem localMsgItem = (MsgItem) paramObject;
		if (localMsgItem == null)
			return;
		ViewHolder localViewHolder = (ViewHolder) convertView.getTag();

		if (!this.editMode)
		{
			localViewHolder.contentLayout.setOnLongClickListener(this.longClickListener);
			localViewHolder.contentLayout.setDoubleClickListener(this.doubleClickListener);
		} else
		{
			localViewHolder.contentLayout.setOnLongClickListener(null);
			localViewHolder.contentLayout.setDoubleClickListener(null);
		}

		// Linkify runs once per item; the parsed flag stops the work from repeating on later
		// rebinds.
		if (!localMsgItem.isBodyParsed())
		{
			MsgLinkifier.linkifyItem(localMsgItem, null, getLinkifyConfig());
			localMsgItem.setBodyParsed(true);
		}

		localViewHolder.bodyText.setText(localMsgItem.getSpannableBody());
		// A movement method is set only outside edit mode and only when linkify found a link;
		// setting null clears any method left from the item a recycled view showed before.
		if ((localMsgItem.isHasUrlLinkfy()) && (!this.editMode))
		{
			localViewHolder.bodyText.setMovementMethod(SpanClickMovementMethod
					.getInstance());
		} else
		{
			localViewHolder.bodyText.setMovementMethod(null);
		}

		localViewHolder.msgItem = localMsgItem;
		localViewHolder.contentLayout.setTag(localMsgItem);
		localViewHolder.setEditMode(this.editMode);
		localViewHolder.setChecked(localMsgItem.isSelected());
		if (this.editMode)
		{
			localViewHolder.contentLayout.setClickable(false);
			localViewHolder.contentLayout.setLongClickable(false);
		} else
		{
			localViewHolder.contentLayout.setClickable(true);
			localViewHolder.contentLayout.setLongClickable(true);
		}

		this.itemBinder.bindStatus(localMsgItem, localViewHolder, this.editMode);
		// 0 and 8 are View.VISIBLE and View.GONE.
		if (localMsgItem.isFavorite())
			localViewHolder.favoriteIcon.setVisibility(0);
		else
			localViewHolder.favoriteIcon.setVisibility(8);
	}

	@Override
	public View createView(Object paramObject, ViewGroup paramViewGroup)
	{
		View localView = this.mInflater.inflate(2131427539, paramViewGroup, false);
		ViewHolder localViewHolder = new ViewHolder();
		localViewHolder.avatarView = (ImageView) localView
				.findViewById(2131231379);
		localViewHolder.avatarView.setOnClickListener(localViewHolder.clickListener);
		localViewHolder.checkBox = ((CheckBox) localView.findViewById(2131230939));
		localViewHolder.bodyText = ((TextView) localView.findViewById(2131232095));
		localViewHolder.contentLayout = ((TouchableLinearLayout) localView
				.findViewById(2131232157));
		localViewHolder.favoriteIcon = ((ImageView) localView
				.findViewById(2131231382));
		// bindViews runs after the subclass views are found; it fills the base text views and
		// sizes them.
		localViewHolder.bindViews(localView);
		localView.setTag(localViewHolder);
		return localView;
	}
}
