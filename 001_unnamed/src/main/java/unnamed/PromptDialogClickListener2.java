/*
 * Handles the buttons of the prompt dialog that CallPromptFragment shows: any button dismisses it,
 * and the negative one also calls jumpDetailWeb, which finishes the screen and opens the detail
 * page.
 */
package unnamed;

import android.content.DialogInterface;

class PromptDialogClickListener2 implements DialogInterface.OnClickListener {
    final CallPromptFragment fragment;

    PromptDialogClickListener2(CallPromptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                fragment.jumpDetailWeb();
                break;

            default:
                break;
        }
    }
}
