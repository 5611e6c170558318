package unnamed;

import android.content.DialogInterface;

import com.tencent.wecall.voip.controller.FloatVoipNotifyActivity;

/** The leave-notice dialog was dismissed without a button: the notice screen closes. */
public class NegativeClickListener2 implements DialogInterface.OnCancelListener {
    final FloatVoipNotifyActivity activity;

    public NegativeClickListener2(FloatVoipNotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
