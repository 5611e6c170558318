package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.contact.controller.ContactChangeCard;
import com.tencent.pb.contact.controller.ContactDetailActivity;
import com.tencent.pb.contact.model.ContactDetail;

/**
 * The menu of the contact detail: 0 edit, 1 star/unstar, 2 share the card, 3 exchange cards with
 * people nearby (ContactChangeCard), 4 delete (after a confirmation).
 */
public class PopupMenuItemClickListener implements AdapterView.OnItemClickListener {
    final ContactDetailActivity activity;

    public PopupMenuItemClickListener(ContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ContactDetail detail = ContactDetailActivity.getContactDetail(activity);
        switch (position) {
            case 0:
                ContactEngine2.startContactEditWithDetail(activity, detail);
                break;
            case 1:
                ContactDetailActivity.accessToggleFavorite(activity);
                break;
            case 2:
                ContactDetailActivity.accessShowShareDialog(activity);
                break;
            case 3:
                activity.startActivity(new Intent(activity, ContactChangeCard.class));
                break;
            case 4:
                DialogUtil.showCommonDialog(activity, activity.getString(2131624235),
                        activity.getString(R.string.contact_delete_confirm_message),
                        activity.getString(R.string.cancel), activity.getString(R.string.delete), true,
                        new ContactDeleteConfirmListener(activity, detail));
                break;
            default:
                break;
        }
        PopupMenuWindow menu = ContactDetailActivity.getPopupMenu(activity);
        if (menu != null) {
            menu.dismiss();
        }
    }
}
