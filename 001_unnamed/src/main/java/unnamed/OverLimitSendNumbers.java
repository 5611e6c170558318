package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.contact.controller.ContactSelectListActivity;

import java.util.ArrayList;

/**
 * More than 100 numbers: the positive button returns them anyway.
 */
public class OverLimitSendNumbers implements DialogInterface.OnClickListener {
    final ContactSelectListActivity activity;
    final ArrayList<String> numbers;

    public OverLimitSendNumbers(ContactSelectListActivity activity, ArrayList<String> numbers) {
        this.activity = activity;
        this.numbers = numbers;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ContactSelectListActivity.callReturnNumbers(activity, numbers);
        }
    }
}
