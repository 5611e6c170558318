package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.tencent.pb.contact.controller.LossPrevenVerifyActivity;

/**
 * The "contacts will be restored from this mail" notice: ok closes the screen with RESULT_OK.
 */
public class LossPrevenConfirmListener implements DialogInterface.OnClickListener {
    final LossPrevenVerifyActivity activity;

    public LossPrevenConfirmListener(LossPrevenVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
