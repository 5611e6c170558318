package unnamed;

import android.content.DialogInterface;

import com.tencent.wecall.voip.controller.VoipAdapterActivity;

/** The cancel button of the audio test's playback dialog: stops the playback. */
public class PlayDialogListener implements DialogInterface.OnClickListener {
    final VoipAdapterActivity activity;

    public PlayDialogListener(VoipAdapterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        VoipAdapterActivity.accessStopPlayback(activity);
        VoipAdapterActivity.accessOnPlayRecordStopped(activity);
    }
}
