package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.tencent.pb.common.util.PhoneBookUtils;

/** The rate-us dialog: its action button (-1, the first one) opens the app market's page. */
public class ScoreDialogListener implements DialogInterface.OnClickListener {
    final Activity activity;

    public ScoreDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            PhoneBookUtils.gotoScore(activity);
        }
    }
}
