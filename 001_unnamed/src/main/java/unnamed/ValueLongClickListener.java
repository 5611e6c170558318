package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.tencent.pb.contact.model.ContactValueItem;
import com.tencent.pb.contact.view.ContactDetaillistItem;

/**
 * The long-press menu of a contact detail row (contactdetail_longclick_items): 0 copies the
 * value, 1 opens the dialer with it to edit before calling.
 */
public class ValueLongClickListener implements DialogInterface.OnClickListener {
    final ContactDetaillistItem row;
    final ContactValueItem item;

    public ValueLongClickListener(ContactDetaillistItem row, ContactValueItem item) {
        this.row = row;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                StringUtils.copyToClipboard(item.getValue());
                break;
            case 1:
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", item.getValue(), null));
                ContactDetaillistItem.getItemContext(row).startActivity(intent);
                break;
            default:
                break;
        }
    }
}
