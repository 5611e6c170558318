package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Enables the positive button of the two-field edit dialog while either field holds non-blank
 * text.
 */
class EditInputTextWatcher implements TextWatcher {
    final EditText firstInput;
    final EditText secondInput;
    final CommonDialog dialog;
    final PairResultCallback callback;

    EditInputTextWatcher(EditText firstInput, EditText secondInput, CommonDialog dialog, PairResultCallback callback) {
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        dialog.setPositiveEnabled(!StringUtils.isTrimmedEmpty(firstInput.getText().toString())
                || !StringUtils.isTrimmedEmpty(secondInput.getText().toString()));
    }
}
