package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

/**
 * A row of a radio dialog was picked: the listener gets the row's index as its "which", then the
 * dialog closes.
 */
class RadioClickListener implements AdapterView.OnItemClickListener {
    final DialogInterface.OnClickListener listener;
    final CommonDialog dialog;

    RadioClickListener(DialogInterface.OnClickListener listener, CommonDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        listener.onClick(dialog, position);
        dialog.dismiss();
    }
}
