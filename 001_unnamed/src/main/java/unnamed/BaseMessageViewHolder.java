/*
 * Holds the shared views of a message row and hands them out through StatusHolder. bindViews looks
 * up three text views and a divider in an inflated row and gives the texts one size. The interface
 * getters return those same views, and the message field is read and written through setMsgItem
 * and getMsgItem. setFailed dereferences the views, so bindViews must have run first.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.tencent.pb.msg.dao.MsgItem;

public class BaseMessageViewHolder extends ItemRenderer.BaseViewHolder
		implements StatusHolder
{
	MsgItem message;
	TextView dateText;
	TextView nameText;
	TextView statusText;
	View divider;

	public void bindViews(View paramView)
	{
		this.dateText = ((TextView) paramView.findViewById(2131232125));
		this.nameText = ((TextView) paramView.findViewById(2131232068));
		this.statusText = ((TextView) paramView.findViewById(2131232069));
		this.divider = paramView.findViewById(2131232160);
		DisplayDimens localDisplayDimens = DisplayDimens.getInstance();
		// The size is the small icon size minus 3, scaled for font, and set in pixels (unit 0 is
		// TypedValue.COMPLEX_UNIT_PX) on all three texts so they match.
		float f = localDisplayDimens
				.applyFontScale(localDisplayDimens.iconSizeSmall - 3.0F);
		this.dateText.setTextSize(0, f);
		this.nameText.setTextSize(0, f);
		this.statusText.setTextSize(0, f);
	}

	@Override
	public TextView getStatusView()
	{
		return this.dateText;
	}

	@Override
	public TextView getFailedNamesView()
	{
		return this.statusText;
	}

	@Override
	public View getActionView()
	{
		return this.divider;
	}

	/**
	 * One flag shows or hides the divider, name text and status text together; true makes all
	 * three VISIBLE and false makes all three GONE.
	 */
	@Override
	public void setFailed(boolean paramBoolean)
	{
		if (paramBoolean)
		{
			this.divider.setVisibility(View.VISIBLE);
			this.nameText.setVisibility(View.VISIBLE);
			this.statusText.setVisibility(View.VISIBLE);
		} else
		{
			this.divider.setVisibility(View.GONE);
			this.nameText.setVisibility(View.GONE);
			this.statusText.setVisibility(View.GONE);
		}
	}

	@Override
	public void setMsgItem(MsgItem paramMsgItem)
	{
		this.message = paramMsgItem;
	}

	@Override
	public MsgItem getMsgItem()
	{
		return this.message;
	}
}
