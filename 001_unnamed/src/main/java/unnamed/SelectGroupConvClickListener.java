/*
 * Opens SelectGroupConvActivity from the contact-select screen when its view is clicked, and waits
 * for a result.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.pb.contact.controller.ContactSelectListActivity;
import com.tencent.pb.msg.controller.SelectGroupConvActivity;

public class SelectGroupConvClickListener implements
        View.OnClickListener {
    final ContactSelectListActivity activity;

    public void onClick(View paramView) {
        // Request code 900 is the code the activity's onActivityResult receives together with that
        // result.
        activity.startActivityForResult(new Intent(activity,
                SelectGroupConvActivity.class), 900);
    }

    public SelectGroupConvClickListener(
            ContactSelectListActivity activity) {
        this.activity = activity;
    }

}
