/*
 * On any dialog button, reads the name and number fields and passes the button id and both strings
 * to the callback.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

final class InputDialogClickListener implements
		DialogInterface.OnClickListener {

	final EditText firstInput;

	final EditText secondInput;

	final PairResultCallback callback;

	InputDialogClickListener(EditText firstInput, EditText secondInput,
			PairResultCallback callback) {
		this.firstInput = firstInput;
		this.secondInput = secondInput;
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Both fields are read before the null check, so they must be set even when there is no
		// callback.
		String name = firstInput.getText().toString();
		final String number = secondInput.getText().toString();
		if (callback != null) {
			callback.onInput(which, name, number);
		}
	}

}
