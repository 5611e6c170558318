package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * The link of an empty contact list opens the new-contact screen.
 */
public class EmptyViewLinkClickListener implements View.OnClickListener {
    final Activity activity;

    public EmptyViewLinkClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ContactEngine2.startCreateContact(activity, 0);
    }
}
