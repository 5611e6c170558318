package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

/**
 * A row of a list dialog was picked: the dialog closes and the listener gets the row's index as
 * its "which".
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {
    final CommonDialog dialog;
    final DialogInterface.OnClickListener listener;

    ListItemClickListener(CommonDialog dialog, DialogInterface.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Closed and no longer the tracked dialog, so the next one does not cancel it again (its
        // cancel listener would then run after the next dialog opened).
        if (DialogUtil.getDialog() == dialog) {
            DialogUtil.dismissDialog();
        } else {
            dialog.dismiss();
        }
        if (listener != null) {
            listener.onClick(dialog, position);
        }
    }
}
