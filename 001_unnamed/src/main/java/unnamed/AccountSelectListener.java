package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.contact.account.ContactAccount;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.view.NewContactEditContentItem;

import java.util.List;

/** The account picked in the editor: the new contact is saved under it; the row shows its name. */
public class AccountSelectListener implements DialogInterface.OnClickListener {
    final NewContactEditContentItem item;
    final List<ContactAccount> accounts;

    public AccountSelectListener(NewContactEditContentItem item, List<ContactAccount> accounts) {
        this.item = item;
        this.accounts = accounts;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which < 0 || which >= accounts.size()) {
            return;
        }
        ContactAccount account = accounts.get(which);
        ContactDetail detail = NewContactEditContentItem.getContactDetailOf(item);
        if (detail != null) {
            detail.setAccountName(account.name);
            detail.setAccountType(account.type);
        }
        String shown = ",".equals(account.getSaveKey())
                ? NewContactEditContentItem.getResourcesOf(item).getString(com.tencent.pb.R.string.new_contact_phone) : account.getName();
        NewContactEditContentItem.getValueItemOf(item).setValue(shown);
        NewContactEditContentItem.getEditText(item).setText(shown);
    }
}
