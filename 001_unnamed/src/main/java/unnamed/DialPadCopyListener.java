package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.calllog.controller.CallLogDialPadActivity;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.model.ContactValueItem;

import java.util.ArrayList;
import java.util.List;

/** The dial tab's "save number" menu: 0 a new contact, 1 add to an existing contact. */
public class DialPadCopyListener implements DialogInterface.OnClickListener {
    final CallLogDialPadActivity activity;

    public DialPadCopyListener(CallLogDialPadActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        String number = CallLogDialPadActivity.getDialPadView(activity).getInputText();
        if (which == 0) {
            ContactEngine2.startContactEdit(activity, number);
        } else {
            ContactDetail detail = new ContactDetail();
            ContactValueItem phoneItem = new ContactValueItem();
            phoneItem.setItemType(1);
            phoneItem.setValue(number);
            List phones = new ArrayList();
            phones.add(phoneItem);
            detail.setPhones(phones);
            ContactEngine2.startContactInsertWithDetail(activity, detail);
        }
    }
}
