/*
 * Routes clicks on the contact settings rows behind a one-second click lock. A click is dropped
 * while the lock holds. Otherwise ContactResetRunnable is posted to clear it after 1000 ms, and
 * the lock is set before the dispatch by view id.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.pb.setting.controller.DisplayContactActivity;
import com.tencent.pb.setting.controller.SettingContactActivity;

public class ContactItemClickListener implements View.OnClickListener {
    final SettingContactActivity activity;

    public ContactItemClickListener(SettingContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (SettingContactActivity.isClickLocked(activity)) {
            return;
        }
        SettingContactActivity.getHandler(activity).postDelayed(new ContactResetRunnable(this), 1000L);
        SettingContactActivity.setClickLocked(activity, true);

        int id = v.getId();
        switch (id) {
            case R.id.contact_merging_item:
                // The merge and display rows store their CLICKED preference as true first, but the
                // add row stores nothing.
                SettingContactActivity.setMergeContactPref("MERGE_CONTACT_CLICKED", true);
                SettingContactActivity.mergeContacts(activity);
                break;
            case R.id.contact_display_text:
                SettingContactActivity.setDisplayContactPref("DISPLAY_CONTACT_CLICKED", true);
                // Unlike the other rows, the display row opens DisplayContactActivity with an
                // explicit intent rather than calling a static handler.
                Intent intent = new Intent(activity, DisplayContactActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.contact_add:
                SettingContactActivity.addContact(activity);
                break;
            default:
                break;
        }
    }
}
