package unnamed;

import android.telephony.PhoneNumberUtils;

import com.tencent.pb.setting.controller.SettingIncomingWhiteListActivity;

/**
 * InputCallback that validates the entered phone number before adding to white list.
 */
public class WhiteListNumberInputCallback implements InputCallback {

    final SettingIncomingWhiteListActivity activity;

    public WhiteListNumberInputCallback(SettingIncomingWhiteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(int which, String input) {
        // Acts only on button -2 (DialogInterface.BUTTON_NEGATIVE) with non-null text.
        if (-2 != which || null == input) {
            return;
        }

        // Validation uses the trimmed, separator-free form; the trimmed input is what gets added.
        final String normalizedNumber = PhoneNumberUtils.stripSeparators(input.trim());

        if (!PhoneNumberUtils.isGlobalPhoneNumber(normalizedNumber)) {
            ToastUtil.showWithDuration(3000, 2131624022, new Object[0]);
            return;
        }

        SettingIncomingWhiteListActivity.addNumber(activity, input.trim());
    }
}
