/*
 * Builds the phone marking dialogs: a list of mark types whose picks are handled by
 * PhoneChoiceClickListener, and a name input dialog handled by NameInputCallback. Both handlers
 * call notifyExtraInfoRefresh() after saving and then report to the optional SelectionCallback.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public class ContactDialogs {
	public static void showPhoneChoiceDialog(Context context, String phone, List<PhoneExtraInfoEngine.MarkType> markTypes, SelectionCallback callback) {
		// One extra slot follows the mark labels. With 3 mark types the array has 4 entries, and
		// index 3 opens the name edit dialog.
		String[] items = new String[markTypes.size() + 1];
		for (int i = 0; i < markTypes.size(); i++) {
			items[i] = markTypes.get(i).label;
		}
		items[markTypes.size()] = context.getResources().getString(R.string.sp_contact_stranger_delete_menu);
		DialogUtil.showListDialog(context, String.format(context.getResources().getString(R.string.yp_action_sheet_set_mark_name_hint), phone),
				items, new PhoneChoiceClickListener(markTypes, phone, callback, context));
	}

	static void showPhoneEditDialog(Context context, String phone, SelectionCallback callback) {
		// The stored name is looked up under the dial-character, normalized form of the number,
		// while the dialog title and the saved note use the raw number.
		String cleanedPhone = CallNumberHelper.keepDialChars(phone);
		String normalizedPhone = CallNumberHelper.getNormalizedNumber(cleanedPhone);
		String markName = CallLogEngine.getInstance().getPhoneExtraNameByPhone(normalizedPhone);
		markName = StringUtils.removeSpaces(markName);
		DialogUtil.showInputDialog(context, String.format(context.getResources().getString(R.string.yp_action_sheet_set_mark_name_hint), phone),
				null, markName, 20, -1, R.string.pb_edit_short_name_cancel_btn_text, R.string.btn_save, -1, false,
				new NameInputCallback(context, phone, callback), null);
	}

	static void notifyExtraInfoRefresh() {
		EventCenter eventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
		eventCenter.postEvent("self_extra_info_refresh", -1, -1, -1, null);
	}

	public interface SelectionCallback {
		void onResult(int result, boolean flag);
	}
}
