package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.pb.contact.controller.AccountRegisterStep1Activity;

/**
 * The phone field of the sign-up: "next" follows whether a number is typed.
 */
public class RegisterPhoneTextWatcher implements TextWatcher {
    final AccountRegisterStep1Activity activity;

    public RegisterPhoneTextWatcher(AccountRegisterStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        AccountRegisterStep1Activity.accessUpdateNextButtonState(activity);
    }
}
