package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.tencent.pb.contact.controller.ReviseVCardActivity;

/** The keyboard's action key on the card editor's name field closes the keyboard. */
public class NameEditorActionListener implements TextView.OnEditorActionListener {
    final ReviseVCardActivity activity;

    public NameEditorActionListener(ReviseVCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        ReviseVCardActivity.hideSoftInput(activity, v);
        v.clearFocus();
        return true;
    }
}
