package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * The confirming and neutral buttons are enabled while the field holds text, or always when empty
 * input is allowed; the field grows with its lines up to maxLines.
 */
class LimitTextWatcher implements TextWatcher {
    final boolean allowEmpty;
    final CommonDialog dialog;
    final int maxLines;
    final EditText editText;

    LimitTextWatcher(boolean allowEmpty, CommonDialog dialog, int maxLines, EditText editText) {
        this.allowEmpty = allowEmpty;
        this.dialog = dialog;
        this.maxLines = maxLines;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean enabled = allowEmpty || (s != null && s.length() > 0);
        dialog.setPositiveEnabled(enabled);
        dialog.setNeutralEnabled(enabled);
        if (maxLines > 0 && s != null) {
            int lines = s.toString().split("\n").length;
            editText.setLines(Math.max(1, Math.min(lines, maxLines)));
        }
    }
}
