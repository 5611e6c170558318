/*
 * Handles a tap on one row of the number-choice dialog by taking the tapped ContactItem's title as
 * the phone number and either calling it or passing it to the dialer.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;

class ActionDialogListener implements android.content.DialogInterface.OnClickListener
{
	final ContactActionListener actionListener;
	final boolean isCall;
	final ArrayList items;

	ActionDialogListener(ContactActionListener contactActionListener, boolean isCall, ArrayList items)
	{
		this.actionListener = contactActionListener;
		this.isCall = isCall;
		this.items = items;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// The row index which is used directly on items, so items must keep the order the dialog
		// was built from.
		if (isCall)
			this.actionListener.callNumber(((ContactItem) items.get(which)).getTitle());
		else
			CallNumberHelper.dial(this.actionListener.adapter.mContext, false, ((ContactItem) items.get(which))
					.getTitle());
	}
}
