package unnamed;

import com.tencent.pb.contact.controller.SuperContactListActivity;
import com.tencent.pb.contact.view.ContactLetterListView;

/**
 * Jumps the list to the touched letter of the index bar and shows the letter hint.
 */
public class LetterTouchListener implements ContactLetterListView.OnTouchingLetterChangedListener {
    final SuperContactListActivity activity;

    public LetterTouchListener(SuperContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void updateLetterSelection(String letter) {
        activity.scrollToLetter(letter);
        activity.showLetterHint();
    }
}
