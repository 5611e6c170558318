package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.tencent.pb.contact.controller.AccountRegisterStep1Activity;
import com.tencent.pb.common.util.PhoneBookUtils;

/**
 * The number typed is no valid number: the phone field takes the focus again for a correction.
 */
public class WrongNumberCancelListener implements DialogInterface.OnCancelListener {
    final AccountRegisterStep1Activity activity;

    public WrongNumberCancelListener(AccountRegisterStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        EditText edit = AccountRegisterStep1Activity.getPhoneNumberEdit(activity);
        edit.requestFocus();
        edit.selectAll();
        PhoneBookUtils.showSoftInput2(edit);
    }
}
