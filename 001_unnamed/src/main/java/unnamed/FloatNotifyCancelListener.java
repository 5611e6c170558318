/*
 * Finishes the given floating notification activity whenever its dialog is cancelled, as by the
 * back key or a touch outside it, so that cancelling also closes the screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.wecall.voip.controller.FloatVoipNotifyActivity;

public class FloatNotifyCancelListener implements DialogInterface.OnCancelListener {
    final FloatVoipNotifyActivity activity;

    public FloatNotifyCancelListener(FloatVoipNotifyActivity floatVoipNotifyActivity) {
        this.activity = floatVoipNotifyActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
