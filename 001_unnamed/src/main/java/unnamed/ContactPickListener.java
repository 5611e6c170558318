/*
 * Launches the contact selection screen on click with two fixed selection-type extras, starting it
 * for a result on the stored activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tencent.pb.contact.controller.ContactSelectListActivity;

class ContactPickListener implements ClickCallback {

    final ShareAppEngine owner;
    final Activity activity;
    final int requestCode;

    ContactPickListener(ShareAppEngine owner, Activity activity, int requestCode) {
        this.owner = owner;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick() {
        Intent intent = new Intent();
        intent.setClass(activity, ContactSelectListActivity.class);
        intent.putExtra("contact_select_type", 2);
        intent.putExtra("contact_select_wecall_type", 1);
        // The chosen result comes back through that activity's onActivityResult, tagged with
        // requestCode.
        activity.startActivityForResult(intent, requestCode);

    }
}
