package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.view.ChangeCardFriendsView;

/**
 * A tap on a card got by exchange opens the new-contact editor filled with it, to save the card.
 */
public class ChangeCardItemClickListener implements AdapterView.OnItemClickListener {
    final ChangeCardFriendsView view;

    public ChangeCardItemClickListener(ChangeCardFriendsView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof ContactDetail) {
            ContactEngine2.startContactInsertWithDetail(ChangeCardFriendsView.getViewContext(view), (ContactDetail) item);
        }
    }
}
