/*
 * The positive button empties the prompt's text without notifying anyone; any other button passes
 * the current text to the callback, if one is set.
 */
package unnamed;

import android.content.DialogInterface;

final class PromptDialogClickListener implements DialogInterface.OnClickListener {
	final TextInputPrompt promptHolder;
	final ChoiceCallback callback;

	PromptDialogClickListener(TextInputPrompt promptHolder,
			ChoiceCallback callback) {
		this.promptHolder = promptHolder;
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			promptHolder.setInputText("");
		} else if (callback != null) {
			String input = promptHolder.getInputText();
			callback.onChoice(which, input);
		}
	}

}
