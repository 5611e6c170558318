/*
 * Click handler that forwards every click, whatever view sent it, to SettingContactActivity's
 * static addContact for its activity.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingContactActivity;

public class ContactAddClickListener implements View.OnClickListener {
    final SettingContactActivity activity;

    public ContactAddClickListener(SettingContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingContactActivity.addContact(activity);
    }
}
