package unnamed;

import android.view.View;

import com.tencent.pb.contact.view.ContactSummaryInfoView;

/**
 * The contact header's clickable info bar (ContactSummaryInfoView.showClickableBar): a tap opens
 * the inline name editor, as the header's edit mode does.
 */
public class SummaryClickListener implements View.OnClickListener {
    private final ContactSummaryInfoView view;

    public SummaryClickListener(ContactSummaryInfoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setEditMode(true);
    }
}
