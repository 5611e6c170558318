/*
 * On button -2 of the dialog, reports a stat and calls reqWxAuthToken on the contact list
 * fragment; other buttons do nothing.
 */
package unnamed;

import android.content.DialogInterface;

class ReportDialogListener implements DialogInterface.OnClickListener {
    final ContactListFragment fragment;
    ReportDialogListener(ContactListFragment contactListFragment) {
        this.fragment = contactListFragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (which == -2) {
            StatReporter.report(935, 35, 1);
            fragment.reqWxAuthToken();
        }
    }
}
