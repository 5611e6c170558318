package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.pb.contact.controller.ReviseVCardActivity;

/** The card editor's name field: the confirm button follows whether a name is typed. */
public class NameTextWatcher implements TextWatcher {
    final ReviseVCardActivity activity;

    public NameTextWatcher(ReviseVCardActivity activity) {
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
        ReviseVCardActivity.updateConfirmButton(activity);
    }
}
