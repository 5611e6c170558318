package unnamed;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

/**
 * Number checks of the country-code prompt (CallLogObserverManager.canPopCountryCodeDlg): a
 * number is valid when it is a dialable global number -- an optional "+", then digits (dots,
 * dashes and spaces allowed between them) -- with at least five digits.
 */
public final class VoipCountryCode {
    private VoipCountryCode() {
    }

    public static boolean isValidNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        String compact = phone.replace(" ", "");
        if (!PhoneNumberUtils.isGlobalPhoneNumber(compact)) {
            return false;
        }
        int digits = 0;
        for (int i = 0; i < compact.length(); i++) {
            if (Character.isDigit(compact.charAt(i))) {
                digits++;
            }
        }
        return digits >= 5;
    }
}
