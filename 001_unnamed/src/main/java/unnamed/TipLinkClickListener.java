package unnamed;

import android.view.View;

import com.tencent.pb.contact.controller.AccountRegisterStep2Activity;

/**
 * The tip link of the sign-up: the own number is picked from the contacts.
 */
public class TipLinkClickListener implements View.OnClickListener {
    final AccountRegisterStep2Activity activity;

    public TipLinkClickListener(AccountRegisterStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AccountRegisterStep2Activity.accessOpenContactPicker(activity);
    }
}
