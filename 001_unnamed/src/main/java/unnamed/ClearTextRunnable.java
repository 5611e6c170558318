/*
 * Empties the held text field when run; the dialer posts it after a special code is handled.
 */
package unnamed;

import android.widget.EditText;

final class ClearTextRunnable implements Runnable {
	final EditText editText;

	ClearTextRunnable(EditText editText) {
		this.editText = editText;
	}

    @Override
    public void run() {
        editText.setText("");
    }
}
