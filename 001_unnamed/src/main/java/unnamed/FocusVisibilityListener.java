/*
 * Shows or hides a hint view for the name and number inputs as their focus changes. Losing focus
 * hides the hint. Gaining focus shows it, unless StringUtils.isWhitespaceOnly reports true for the
 * field's text, in which case visibility is left unchanged.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

final class FocusVisibilityListener implements
		View.OnFocusChangeListener {
	final EditText firstInput;
	final View firstHint;
	final EditText secondInput;
	final View secondHint;

	FocusVisibilityListener(EditText firstInput, View firstHint,
			EditText secondInput, View secondHint) {
		this.firstInput = firstInput;
		this.firstHint = firstHint;
		this.secondInput = secondInput;
		this.secondHint = secondHint;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.contacts_name_input:
			// A null field or hint view turns the event into a no-op for that input.
			if (firstInput != null && firstHint != null) {
				if (hasFocus) {
					if (StringUtils
							.isWhitespaceOnly(firstInput.getText().toString())) {
						return;
					}
					firstHint.setVisibility(View.VISIBLE);
				} else {
					firstHint.setVisibility(View.GONE);
				}
			}
			break;
		case R.id.contacts_number_input:
			if (secondInput != null && secondHint != null) {
				if (hasFocus) {
					if (StringUtils.isWhitespaceOnly(secondInput.getText()
							.toString())) {
						return;
					}
					secondHint.setVisibility(View.VISIBLE);
				} else {
					secondHint.setVisibility(View.GONE);
				}
			}
			break;
		}
	}
}
