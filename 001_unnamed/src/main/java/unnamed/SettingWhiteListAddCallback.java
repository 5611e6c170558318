/*
 * Receives the add-number dialog's text and, on result -2 with non-null text, trims it and either
 * asks the activity to add it or shows an error toast for 3000 ms.
 */
package unnamed;

import android.telephony.PhoneNumberUtils;

import com.tencent.pb.setting.controller.SettingIncomingWhiteListActivity;

public class SettingWhiteListAddCallback implements InputDialogListener {

	final SettingIncomingWhiteListActivity activity;
	
	public SettingWhiteListAddCallback(SettingIncomingWhiteListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResult(int code, String data) {
		if (-2 == code && data != null) {
            final String number = data.trim();
            // Separators are stripped only for the check; the trimmed number, separators kept, is
            // what gets added.
            if (PhoneNumberUtils.isGlobalPhoneNumber(PhoneNumberUtils.stripSeparators(number))) {
            	SettingIncomingWhiteListActivity.addNumber(activity, number);
            } else {
            	ToastUtil.showWithDuration(3000, R.string.setting_incoming_white_list_number_add_error, new Object[0]);
            }
        }
	}
}
