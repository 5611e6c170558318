package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.pb.contact.controller.BusinessCardPreviewActivity;
import com.tencent.pb.contact.view.ContactDetailListItem;

/** A tap on a business card in the contact detail list opens the card large. */
public class OtherItemClickListener implements View.OnClickListener {
    final ContactDetailListItem view;
    final ContactDetailItem item;

    public OtherItemClickListener(ContactDetailListItem view, ContactDetailItem item) {
        this.view = view;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(ContactDetailListItem.getContextOf(view), BusinessCardPreviewActivity.class);
        intent.putExtra("contact_card_url", item.value);
        intent.putExtra("contact_card_edit", false);
        ContactDetailListItem.getContextOf(view).startActivity(intent);
    }
}
