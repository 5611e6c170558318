/*
 * Opens the contact picker from BackgroundUseActivity and subscribes the activity's
 * themeSelectedListener to the "theme_selected_for_call" topic. This is the same value passed as
 * the picker's delay_finish extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.pb.contact.controller.ContactSelectListActivity;
import com.tencent.wecall.voip.theme.controller.BackgroundUseActivity;

public class ContactSelectClickListener implements View.OnClickListener {

    final BackgroundUseActivity activity;

    public ContactSelectClickListener(BackgroundUseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, ContactSelectListActivity.class);
        intent.putExtra("contact_select_type", 5);
        intent.putExtra("contact_select_extral", false);
        intent.putExtra("contact_xmobile_need_show_phone_number", true);
        intent.putExtra("extra_should_show_invite_entry", false);
        intent.putExtra("delay_finish", "theme_selected_for_call");
        intent.putExtra("need_recent", true);
        // Request code 0. The subscription is made on every click, after the picker is launched.
        activity.startActivityForResult(intent, 0);

        ((EventCenter) ServiceLocator.getService("EventCenter")).addEventListener(activity.themeSelectedListener,
                new String[]{"theme_selected_for_call"});
    }
}
