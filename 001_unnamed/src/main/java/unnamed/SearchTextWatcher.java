package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.pb.contact.controller.SuperContactListActivity;

/**
 * Searches the list with the text of the search box as it changes.
 */
public class SearchTextWatcher implements TextWatcher {
    final SuperContactListActivity activity;

    public SearchTextWatcher(SuperContactListActivity activity) {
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
        SuperContactListActivity.setSearchPending(activity, true);
        // every edit is a new query, also one that keeps the length (search() skips a length it has sent)
        activity.lastSearchLength = -1;
        activity.search(s.toString());
    }
}
