/*
 * Turns a swipe action on a contact row into a phone action: onStateChanged looks up the contact,
 * reports a stat and hands its numbers to performAction, which acts at once on a single number or
 * opens a choice dialog whose ActionDialogListener calls back into callNumber or the dialer.
 */
package unnamed;

import com.tencent.pb.contact.model.ContactAbstract;

import java.util.ArrayList;

/**
 * Action 0 dials through KeyNormalizer and action 1 starts a call through callNumber.
 */
class ContactActionListener implements ScrollDialItemListener
{
	final ContactListAdapter adapter;

	ContactActionListener(ContactListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public void onStateChanged(int position, int action)
	{
		ContactAbstract contact = adapter.getContact(position);
		if (contact != null)
		{
			String[] numbers = contact.getPhoneNumbers();
			// Contacts with no numbers are ignored, so performAction never gets an empty array
			// from here.
			if (numbers == null || numbers.length == 0)
				return;
			switch (action)
			{
				case 0:
				{
					StatReporter.report(353, 8, 1);
					
					performAction(contact, numbers, null, false);
					break;
				}
				case 1:
				{
					StatReporter.report(354, 8, 1);
					
					performAction(contact, numbers, null, true);
					break;
				}
			}
		}
	}

	/**
	 * Wraps the one number in a single-element list, since startCall is given a list of numbers.
	 */
	final void callNumber(String phoneNumber)
	{
		ArrayList<String> numbers = new ArrayList<String>(1);
		numbers.add(phoneNumber);
		MsgEngineImpl.getInstance().startCall(adapter.mContext, numbers, "");
	}
	
	private void performAction(ContactAbstract entry, String[] numbers, String lastUsed,
			boolean isCall)
	{
		// With several numbers a given lastUsed would be used directly, but onStateChanged always
		// passes null, so this branch always opens the choice dialog.
		if (numbers != null && numbers.length > 1)
		{
			boolean performed = false;
			if (isCall)
			{
				if (lastUsed != null && CallNumberHelper.isCompleteNumber(lastUsed))
					performed = true;
			}
			else
			{
				if (lastUsed != null)
					performed = true;
			}
			if (performed)
			{
				if (isCall)
					callNumber(lastUsed);
				else
					CallNumberHelper.dial(adapter.mContext, false, lastUsed);
			}
			else
			{
				ArrayList<ContactItem> sources = adapter.buildSelectionList(entry, isCall);
				DialogUtil.showListDialog(adapter.mContext, adapter.mContext
						.getResources()
						.getString(R.string.contacts_choose), sources, null, null,
						new ActionDialogListener(this, isCall, sources), null, true);
			}
		}
		else if (numbers != null)
		{
			if (isCall)
				callNumber(numbers[0]);
			else
				CallNumberHelper.dial(adapter.mContext, false, numbers[0]);
		}
	}
}
