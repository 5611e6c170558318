package unnamed;

import android.app.Activity;
import android.view.View;

/** Closing the usage window also closes the screen that showed it. */
public class UsageDialogCallback implements View.OnClickListener {
    final Activity activity;

    public UsageDialogCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
