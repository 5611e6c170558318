package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import com.tencent.pb.contact.controller.NewContactDetailActivity;

/**
 * The back key closes the dialog.
 */
public class NewContactDetailKeyListener implements DialogInterface.OnKeyListener {
    final NewContactDetailActivity activity;

    public NewContactDetailKeyListener(NewContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
