/*
 * Saves a typed name as the call log note for a phone, refreshes the extra info and reports -1 to
 * the optional callback.
 */
package unnamed;

import android.content.Context;

final class NameInputCallback implements InputCallback {
	final Context context;
	final String phone;
	final ContactDialogs.SelectionCallback callback;

	NameInputCallback(Context context, String phone, ContactDialogs.SelectionCallback callback) {
		this.context = context;
		this.phone = phone;
		this.callback = callback;
	}

	public void onInput(int which, String input) {
		// Only which == -2 is handled; in that case a blank input shows a failure toast and saves
		// nothing.
		if (-2 == which) {
			if (StringUtils.isBlank(input)) {
				ToastUtil.showToast(context.getResources().getString(R.string.yp_action_sheet_set_contact_fail_tips), 1);
				return;
			}
			CallLogEngine.getInstance().updateCallLogNote(phone, input);
			ContactDialogs.notifyExtraInfoRefresh();
			if (callback != null) {
				callback.onResult(-1, false);
			}
		}
	}
}
