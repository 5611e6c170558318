package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.pb.contact.controller.ContactSearchActivity;

/** Each edit of the search field searches again. */
public class ContactSearchTextWatcher implements TextWatcher {
    final ContactSearchActivity activity;

    public ContactSearchTextWatcher(ContactSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // every edit is a new query, also one that keeps the length (onSearchTextChanged skips a length it has sent)
        activity.lastQueryLength = -1;
        activity.onSearchTextChanged(s.toString());
    }
}
