package unnamed;

import android.content.DialogInterface;

import com.tencent.wecall.voip.controller.VoipAdapterActivity;

/** The cancel button of the audio test's recording dialog: the recording is dropped. */
public class RecordCancelListener implements DialogInterface.OnClickListener {
    final VoipAdapterActivity activity;

    public RecordCancelListener(VoipAdapterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        VoipAdapterActivity.accessDiscardRecord(activity);
    }
}
