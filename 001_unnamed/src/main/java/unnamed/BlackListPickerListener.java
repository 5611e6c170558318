/*
 * Forwards the tapped row of the blacklist source list dialog to PrivacyMsgUtils.openPicker, whose
 * switch cases 0, 1 and 2 follow showOptionsDialog's item order.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

final class BlackListPickerListener implements DialogInterface.OnClickListener {

    final Activity activity;

    BlackListPickerListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int index) {
        PrivacyMsgUtils.openPicker(activity, index);
    }
}
