/*
 * Click listener that rebinds the clicked view to the holder's current message through the owning
 * adapter's bindItemView.
 */
package unnamed;

import android.view.View;

class ItemClickListener3 implements View.OnClickListener
{
	final MessageListAdapter.ViewHolder holder;

	ItemClickListener3(MessageListAdapter.ViewHolder viewHolder)
	{
		this.holder = viewHolder;
	}

	@Override
	public void onClick(View paramView)
	{
		this.holder.adapter.bindItemView(paramView, holder.message);
	}
}
