/*
 * Recorder callback for a missing record permission: when a non-null CallEvent comes with the
 * report, it shows the permission dialog over the heart-beat activity. The dialog gets the event's
 * title, content, url and guide type, the code i and a click listener that does nothing; a null
 * event shows nothing.
 */
package unnamed;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.audio.MMPcmRecorder;
import com.tencent.wecall.voip.controller.VoipHeartBeatActivity;

public class PhoneBookPickListener implements MMPcmRecorder.NoRecordAuthListener {
    final VoipHeartBeatActivity activity;

    public PhoneBookPickListener(VoipHeartBeatActivity voipheartbeatactivity) {
        activity = voipheartbeatactivity;
    }

    @Override
    public void onNoRecordAuth(int i, CallEvent attachment2) {
        if(attachment2 == null) {
            return;
        }
        PhoneBookUtils.showNoRecordAuthDialog(activity, null, attachment2.title, attachment2.content, attachment2.url, attachment2.guideType, new NoOpClickListener(this), i);
    }
}
