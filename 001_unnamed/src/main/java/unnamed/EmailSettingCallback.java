package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.contact.view.ContactDetailListItem;

/** The "set up a mail account" prompt: its second button (-2, setting) opens the account settings. */
public class EmailSettingCallback implements DialogInterface.OnClickListener {
    final ContactDetailListItem view;

    public EmailSettingCallback(ContactDetailListItem view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_NEGATIVE) {
            return;
        }
        try {
            ContactDetailListItem.getContextOf(view).startActivity(new Intent(Settings.ACTION_ADD_ACCOUNT));
        } catch (ActivityNotFoundException e) {
            Log.w("EmailSettingCallback", "no account settings");
        }
    }
}
