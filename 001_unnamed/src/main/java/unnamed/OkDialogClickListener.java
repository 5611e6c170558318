package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.contact.view.ContactDetaillistItem;

/** The "no app opens this link" notice of a contact detail row: either button closes it. */
public class OkDialogClickListener implements DialogInterface.OnClickListener {
    final ContactDetaillistItem row;

    public OkDialogClickListener(ContactDetaillistItem row) {
        this.row = row;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
