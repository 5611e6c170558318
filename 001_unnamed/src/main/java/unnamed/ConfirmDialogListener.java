/*
 * Handles the theme-invite dialog's buttons. Only the negative button acts: it reports a statistic
 * with the contact number and starts a web-page share, while other buttons do nothing.
 */
package unnamed;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {

    final ThemeSelectEventListener owner;
    final String contactNumber;

    ConfirmDialogListener(ThemeSelectEventListener owner, String contactNumber) {
        this.owner = owner;
        this.contactNumber = contactNumber;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            StatReporter.reportText(837, 3, contactNumber);
            ShareAppEngine.getInstance().shareWebPage();
        }
    }
}
