package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.tencent.pb.contact.controller.AccountRegisterStep1Activity;

/**
 * The keyboard's action key on the phone field acts as "next" when next is enabled.
 */
public class PhoneEditorActionListener implements TextView.OnEditorActionListener {
    final AccountRegisterStep1Activity activity;

    public PhoneEditorActionListener(AccountRegisterStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (AccountRegisterStep1Activity.getAgreeCheckBox(activity).isChecked() && v.getText().length() > 0) {
            AccountRegisterStep1Activity.accessOnNextClicked(activity);
            return true;
        }
        return false;
    }
}
