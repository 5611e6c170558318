/*
 * Finishes the confirm flow started by MobileChangeNotifyClickListener. Only the negative button
 * deletes the selected entries by userId and leaves select mode. Any other button leaves the
 * selection and select mode as they were.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.contact.controller.MobileChangeNotifyListActivity;

class MobileChangeNotifyDialogListener implements DialogInterface.OnClickListener {
    final MobileChangeNotifyClickListener clickListener;

    MobileChangeNotifyDialogListener(MobileChangeNotifyClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            ContactEngine2.getInstance().deleteByIds(MobileChangeNotifyListActivity.getAdapter(clickListener.activity).getSelectedIds());
            MobileChangeNotifyListActivity.quitSelectMode(clickListener.activity);
        }
    }
}
