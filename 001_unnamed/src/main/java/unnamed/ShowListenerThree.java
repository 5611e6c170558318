package unnamed;

import android.content.DialogInterface;

/**
 * Once shown, the dialog is placed a little above the middle of the screen.
 */
final class ShowListenerThree implements DialogInterface.OnShowListener {
    @Override
    public void onShow(DialogInterface dialog) {
        DialogUtil.positionDialogCentered();
    }
}
