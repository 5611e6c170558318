package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.pb.R;

import com.tencent.pb.contact.model.ContactValueItem;
import com.tencent.pb.contact.view.ContactDetailListItem;
import com.tencent.pb.contact.view.ContactDetaillistPhoneItem;

import java.util.ArrayList;

/**
 * The long-press menu of a contact's phone row (phonelist_longclick_items): 0 copies the number,
 * 1 opens the dialer with it to edit before calling, 2 writes a message to it. On a row of the
 * detail list (ContactDetailListItem) the long press itself opens that menu.
 */
public class PhoneLongClickListener implements DialogInterface.OnClickListener, View.OnLongClickListener {
    final ContactDetaillistPhoneItem row;
    final ContactValueItem item;
    final Context context;

    public PhoneLongClickListener(ContactDetaillistPhoneItem row, ContactValueItem item) {
        this.row = row;
        this.item = item;
        this.context = ContactDetaillistPhoneItem.getItemContext(row);
    }

    public PhoneLongClickListener(ContactDetailListItem view, String number) {
        this.row = null;
        this.item = new ContactValueItem();
        this.item.setItemType(ContactValueItem.PHONE_TYPE);
        this.item.setValue(number);
        this.context = ContactDetailListItem.getContextOf(view);
    }

    @Override
    public boolean onLongClick(View v) {
        DialogUtil.showArrayDialog(context, item.getValue(),
                context.getResources().getStringArray(R.array.phonelist_longclick_items), this);
        return true;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String number = item.getValue();
        switch (which) {
            case 0:
                StringUtils.copyToClipboard(number);
                break;
            case 1:
                context.startActivity(
                        new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)));
                break;
            case 2:
                ArrayList<String> numbers = new ArrayList<String>();
                numbers.add(number);
                ConversationMsgEngine.getInstance().startSendMsgActivity(context, numbers, "", false);
                break;
            default:
                break;
        }
    }
}
