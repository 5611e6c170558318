package unnamed;

import android.content.DialogInterface;

/**
 * Hands the text typed in a BitmapDialog to the callback, with the button pressed.
 */
class BitmapResultListener implements DialogInterface.OnClickListener {
    final BitmapDialog dialog;
    final InputCallback callback;

    BitmapResultListener(BitmapDialog dialog, InputCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        if (callback != null) {
            callback.onInput(which, dialog.getInputText());
        }
    }
}
