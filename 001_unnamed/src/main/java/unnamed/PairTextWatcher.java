package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * For the account/password dialog: the confirming button is enabled only while both fields hold
 * non-blank text, and each field's delete icon shows while that field is focused and non-blank.
 */
class PairTextWatcher implements TextWatcher {
    final EditText firstInput;
    final EditText secondInput;
    final CommonDialog dialog;
    final View firstDelete;
    final View secondDelete;

    PairTextWatcher(EditText firstInput, EditText secondInput, CommonDialog dialog, View firstDelete, View secondDelete) {
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.dialog = dialog;
        this.firstDelete = firstDelete;
        this.secondDelete = secondDelete;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean hasFirst = !StringUtils.isTrimmedEmpty(firstInput.getText().toString());
        boolean hasSecond = !StringUtils.isTrimmedEmpty(secondInput.getText().toString());
        dialog.setPositiveEnabled(hasFirst && hasSecond);
        firstDelete.setVisibility(hasFirst && firstInput.hasFocus() ? View.VISIBLE : View.GONE);
        secondDelete.setVisibility(hasSecond && secondInput.hasFocus() ? View.VISIBLE : View.GONE);
    }
}
