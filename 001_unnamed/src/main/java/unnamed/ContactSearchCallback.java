package unnamed;

import com.tencent.pb.contact.controller.ContactSearchActivity;
import com.tencent.pb.contact.view.ContactLetterListView;

/** A touch on the index bar jumps to that letter and shows it large. */
public class ContactSearchCallback implements ContactLetterListView.OnTouchingLetterChangedListener {
    final ContactSearchActivity activity;

    public ContactSearchCallback(ContactSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void updateLetterSelection(String letter) {
        activity.scrollToLetter(letter);
        activity.showSectionTitle();
    }
}
