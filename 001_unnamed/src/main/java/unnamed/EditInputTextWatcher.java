package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Enables the confirming button of the two-field edit dialog while either field holds non-blank
 * text, and tells the callback of each change as -3 (the no-trace dialogs refresh the typed
 * number's registration status with it, so that it is known by the time the number is added).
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
        String first = firstInput.getText().toString();
        String second = secondInput.getText().toString();
        dialog.setPositiveEnabled(!StringUtils.isTrimmedEmpty(first) || !StringUtils.isTrimmedEmpty(second));
        if (callback != null) {
            callback.onInput(-3, first, second);
        }
    }
}
