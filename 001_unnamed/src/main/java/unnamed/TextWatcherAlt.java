package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * For the one-field input dialog: the confirming button follows whether the field holds non-blank
 * text, and the clear button shows while the focused field is not empty.
 */
class TextWatcherAlt implements TextWatcher {
    final EditText editText;
    final CommonDialog dialog;
    final View clearView;

    TextWatcherAlt(EditText editText, CommonDialog dialog, View clearView) {
        this.editText = editText;
        this.dialog = dialog;
        this.clearView = clearView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        dialog.setPositiveEnabled(s != null && s.toString().trim().length() > 0);
        clearView.setVisibility(editText.hasFocus() && s != null && s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
