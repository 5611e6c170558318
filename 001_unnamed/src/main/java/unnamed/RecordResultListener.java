package unnamed;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.audio.MMPcmRecorder;
import com.tencent.wecall.voip.controller.VoipHeartRateActivityForTest;

/**
 * Shows the no-record-auth dialog built from the attachment's fields.
 */
public class RecordResultListener
        implements MMPcmRecorder.NoRecordAuthListener {
    final VoipHeartRateActivityForTest activity;

    public RecordResultListener(VoipHeartRateActivityForTest paramVoipHeartRateActivityForTest) {
        this.activity = paramVoipHeartRateActivityForTest;
    }

    @Override
    public void onNoRecordAuth(int paramInt, CsProto.Attachment2 paramAttachment2) {
        // A null attachment has nothing to display, so no dialog is shown.
        if (paramAttachment2 == null) {
            return;
        }
        PhoneBookUtils.showNoRecordAuthDialog(activity, null, paramAttachment2.key, paramAttachment2.mimeType, paramAttachment2.url, paramAttachment2.height, new NoOpClickListener2(this), paramInt);
    }
}
