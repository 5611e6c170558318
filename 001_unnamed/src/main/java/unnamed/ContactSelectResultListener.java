/*
 * Returns the chosen numbers to the caller when the positive dialog button is pressed, by putting
 * the list into a result intent and finishing the activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.pb.contact.controller.ContactSelectListActivity;

import java.util.ArrayList;

public class ContactSelectResultListener implements
        DialogInterface.OnClickListener {
    final ArrayList selectedNumbers;
    final ContactSelectListActivity activity;

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        switch (paramInt) {
            case -1:
                Intent localIntent = new Intent();
                localIntent.putExtra("contact_select_number", selectedNumbers);
                // -1 is Activity.RESULT_OK; the caller reads the list back under the key
                // contact_select_number.
                activity.setResult(-1, localIntent);
                activity.finish();
                break;
        }
    }

    public ContactSelectResultListener(ContactSelectListActivity activity,
            ArrayList numbers) {
        this.activity = activity;
        selectedNumbers = numbers;
    }

}
