package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.pb.contact.controller.ContactEditActivity;

/**
 * Name, company and job title of the contact editor: any edit marks the contact changed and the
 * title follows the name.
 */
public class ContactEditTextWatcher implements TextWatcher {
    final ContactEditActivity activity;

    public ContactEditTextWatcher(ContactEditActivity activity) {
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
        ContactEditActivity.accessOnInputChanged(activity);
    }
}
