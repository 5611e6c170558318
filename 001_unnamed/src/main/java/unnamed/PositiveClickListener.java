package unnamed;

import android.content.DialogInterface;

import com.tencent.wecall.voip.controller.FloatVoipNotifyActivity;

/**
 * The leave-notice dialog's buttons: the second one (shown when the notice has a web page) opens
 * the page; either closes the notice screen.
 */
public class PositiveClickListener implements DialogInterface.OnClickListener {
    final FloatVoipNotifyActivity activity;

    public PositiveClickListener(FloatVoipNotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            FloatVoipNotifyActivity.openDetailWeb(activity);
        }
        activity.finish();
    }
}
