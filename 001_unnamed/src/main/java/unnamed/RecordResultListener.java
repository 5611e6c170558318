/*
 * Handles the recorder's no-record-auth callback for the heart-rate test activity. It shows the
 * dialog with the event's title, content, URL and guide type, and attaches a click listener that
 * does nothing.
 */
package unnamed;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.audio.MMPcmRecorder;
import com.tencent.wecall.voip.controller.VoipHeartRateActivityForTest;

public class RecordResultListener
        implements MMPcmRecorder.NoRecordAuthListener {
    final VoipHeartRateActivityForTest activity;

    public RecordResultListener(VoipHeartRateActivityForTest paramVoipHeartRateActivityForTest) {
        this.activity = paramVoipHeartRateActivityForTest;
    }

    @Override
    public void onNoRecordAuth(int paramInt, CallEvent paramAttachment2) {
        // A null event shows no dialog.
        if (paramAttachment2 == null) {
            return;
        }
        // The int from the callback is passed on as the dialog's last argument.
        PhoneBookUtils.showNoRecordAuthDialog(activity, null, paramAttachment2.title, paramAttachment2.content, paramAttachment2.url, paramAttachment2.guideType, new NoOpClickListener2(this), paramInt);
    }
}
