/*
 * Dialog button handler for a text field whose behaviour depends on mode.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

final class EditDialogClickListener implements DialogInterface.OnClickListener {
    final int mode;
    final EditText editText;
    final ChoiceCallback callback;

    EditDialogClickListener(int mode, EditText editText, ChoiceCallback callback) {
        this.mode = mode;
        this.editText = editText;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A positive mode reports every button along with the field's text. Otherwise the positive
        // button only empties the field without calling back, and other buttons report the text.
        // The callback is never null-checked.
        if (mode > 0) {
            String text = editText.getText().toString();
            callback.onChoice(which, text);
        } else if (which == DialogInterface.BUTTON_POSITIVE) {
            editText.setText("");
        } else {
            String text = editText.getText().toString();
            callback.onChoice(which, text);
        }
    }
}
