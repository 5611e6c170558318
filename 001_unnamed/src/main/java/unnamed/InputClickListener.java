package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Hands the field's text (cut to maxLength when that is positive) to the callback, with the button
 * pressed.
 */
class InputClickListener implements DialogInterface.OnClickListener {
    final int maxLength;
    final EditText editText;
    final InputCallback callback;

    InputClickListener(int maxLength, EditText editText, InputCallback callback) {
        this.maxLength = maxLength;
        this.editText = editText;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String text = editText.getText().toString();
        if (maxLength > 0 && text.length() > maxLength) {
            text = text.substring(0, maxLength);
        }
        if (callback != null) {
            callback.onInput(which, text);
        }
    }
}
