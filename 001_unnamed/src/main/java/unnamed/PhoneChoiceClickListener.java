/*
 * Handles a pick from the mark type list built by ContactDialogs.showPhoneChoiceDialog().
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

final class PhoneChoiceClickListener implements DialogInterface.OnClickListener {
	final List phoneList;
	final String phone;
	final ContactDialogs.SelectionCallback callback;
	final Context context;

	PhoneChoiceClickListener(List phoneList, String phone, ContactDialogs.SelectionCallback callback, Context context) {
		this.phoneList = phoneList;
		this.phone = phone;
		this.callback = callback;
		this.context = context;
	}

	public void onClick(DialogInterface dialogInterface, int which) {
		// An index below the list size stores that entry's mark type and id, refreshes the extra
		// info and the contacts cache, and then reports the mark type.
		if (which < phoneList.size()) {
			int markType = ((PhoneExtraInfoEngine.MarkType) phoneList.get(which)).markType;
			int id = ((PhoneExtraInfoEngine.MarkType) phoneList.get(which)).id;
			PhoneExtraInfoEngine.getInstance().updateMarkType(this.phone, markType, id);
			ContactDialogs.notifyExtraInfoRefresh();
			ContactsCacheLoader.reloadCache();
			if (callback != null) {
				callback.onResult(markType, false);
			}
		}
		// The one index equal to the size is the extra last entry, which opens the name edit
		// dialog instead.
		if (which == phoneList.size()) {
			ContactDialogs.showPhoneEditDialog(context, phone, this.callback);
		}
	}
}
