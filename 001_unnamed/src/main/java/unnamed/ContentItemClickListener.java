package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.pb.contact.view.ContactDetailListItem;

/**
 * A tap on an e-mail row of the contact detail list writes a mail to it; without a mail app the
 * mail-setting prompt shows.
 */
public class ContentItemClickListener implements View.OnClickListener {
    final ContactDetailListItem view;

    public ContentItemClickListener(ContactDetailListItem view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (!(tag instanceof ContactDetailItem)) {
            return;
        }
        try {
            ContactDetailListItem.getContextOf(view).startActivity(
                    new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", ((ContactDetailItem) tag).value, null)));
        } catch (ActivityNotFoundException e) {
            ContactDetailListItem.showEmailSettingDialogOf(view);
        }
    }
}
