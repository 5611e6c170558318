/*
 * Dialog click listener that acts on the negative button only: it reports a StatReporter event,
 * then starts the screen built by FamilyContactsActivity.createIntent() from the held activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.contact.controller.FamilyContactsActivity;

public class FamilyContactsDialogClick implements DialogInterface.OnClickListener {
    final SuperActivity activity;

    public FamilyContactsDialogClick(SuperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            // The report comes before navigation, so it is counted even if starting the activity
            // throws.
            StatReporter.report(829, 3, 1);
            Intent intent = FamilyContactsActivity.createIntent();
            activity.startActivity(intent);
        }
    }
}
