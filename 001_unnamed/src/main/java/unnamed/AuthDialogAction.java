package unnamed;

import android.view.View;

/** The record-permission guide as a window: closing it answers the guide. */
public class AuthDialogAction implements View.OnClickListener {
    final AuthDialogInfo info;

    public AuthDialogAction(AuthDialogInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        info.onAction();
    }
}
