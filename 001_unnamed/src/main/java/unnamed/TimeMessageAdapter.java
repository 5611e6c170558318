/*
 * Variant of MessageListAdapter for time messages only, accepting any MsgItem whose isTimeMsg is
 * true, whether incoming or outgoing. It uses its own layout and a holder with one extra time
 * text. Binding runs the parent binding first, then sets the time text from the message's time and
 * SIM slot through formatTimeText.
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

public class TimeMessageAdapter extends MessageListAdapter
{
	/**
	 * Shared by all instances, computed on first use and never refreshed; despite its name it
	 * holds whether DualSimManager reports a dual-SIM adapter.
	 */
	private static Boolean cachedUse24Hour = null;

	public TimeMessageAdapter(Context context, int msgWidth)
	{
		super(context, msgWidth);
	}
	
	@Override
	public boolean acceptsItem(Object paramObject)
	{
		if (!(paramObject instanceof MsgItem))
			return false;
		MsgItem localMsgItem = (MsgItem) paramObject;
		return localMsgItem.isTimeMsg();
	}

	@Override
	public void bindItemView(View paramView, Object paramObject)
	{
		// The parent binding casts the tag to ViewHolder, which TimeViewHolder extends; a null
		// item makes both methods return early.
		super.bindItemView(paramView, paramObject);
		MsgItem localMsgItem = (MsgItem) paramObject;
		if (localMsgItem == null)
			return;
		TimeViewHolder localTimeViewHolder = (TimeViewHolder) paramView.getTag();

		localTimeViewHolder.timeText.setText(formatTimeText(localMsgItem.getTimeDate(), localMsgItem.getSimSlotPos()));
	}

	@Override
	public View createView(Object paramObject, ViewGroup paramViewGroup)
	{
		View localView = this.mInflater.inflate(2131427540, paramViewGroup, false);
		TimeViewHolder localTimeViewHolder = new TimeViewHolder();
		localTimeViewHolder.avatarView = ((ImageView) localView.findViewById(2131231379));
		localTimeViewHolder.checkBox = ((CheckBox) localView.findViewById(2131230939));
		localTimeViewHolder.bodyText = ((TextView) localView.findViewById(2131232095));
		localTimeViewHolder.contentLayout = ((TouchableLinearLayout) localView.findViewById(2131232157));
		localTimeViewHolder.favoriteIcon = ((ImageView) localView.findViewById(2131231382));
		localTimeViewHolder.timeText = ((TextView) localView.findViewById(2131232127));
		localTimeViewHolder.bindViews(localView);
		localView.setTag(localTimeViewHolder);
		return localView;
	}
	
	class TimeViewHolder extends MessageListAdapter.ViewHolder
	{
		TextView timeText;

		TimeViewHolder()
		{
			super();
		}
	}

	/**
	 * Slot 1 on a dual-SIM device gets getSimName(1) as the prefix; a negative slot or a device
	 * without dual-SIM gets no prefix text before formatWithPrefix runs.
	 */
	static String formatTimeText(long paramLong, int paramInt)
	{
		String str = "";
		if(cachedUse24Hour == null)
		{
			DualSimManager manager = DualSimManager.getInstance();
			cachedUse24Hour = Boolean.valueOf(manager.hasDualSimAdapter());
		}
		if (cachedUse24Hour.booleanValue() && paramInt >= 0)
			str = DualSimManager.getInstance().getSimName(paramInt);
		return DateUtil.formatWithPrefix(paramLong, str);
	}
}
