package unnamed;

import android.content.DialogInterface;

import com.tencent.wecall.voip.controller.VoipAdapterActivity;

/** The playback dialog closed by back or an outside touch: the playback stops with it. */
public class PlayCancelListener implements DialogInterface.OnCancelListener {
    final VoipAdapterActivity activity;

    public PlayCancelListener(VoipAdapterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        VoipAdapterActivity.accessStopPlayback(activity);
        VoipAdapterActivity.accessOnPlayRecordStopped(activity);
    }
}
