/*
 * Handles the floating notification dialog's buttons for its activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.wecall.voip.controller.FloatVoipNotifyActivity;

public class FloatNotifyDialogClickListener implements DialogInterface.OnClickListener {
    final FloatVoipNotifyActivity activity;

    public FloatNotifyDialogClickListener(FloatVoipNotifyActivity floatVoipNotifyActivity) {
        this.activity = floatVoipNotifyActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();

        // Every button first dismisses the dialog and finishes the activity; only the negative
        // button then also runs handleNegativeClick on that activity, and the others do nothing
        // more.
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                FloatVoipNotifyActivity.handleNegativeClick(activity);
                break;

            default:
                break;
        }
    }
}
