/*
 * Shows the right no-record-permission guide on behalf of BaseTalkRoomEngine.dealRecordNoAuth.
 * Only msgArg 2 does anything. The payload is read as a CallEvent, and its guideType picks the
 * dialog. The click listeners created here call back into the engine's onRecordAuthRetry. Any
 * Throwable, including a payload of another type, is logged under the engine's tag.
 */
package unnamed;

import android.app.Activity;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

public class RecordAuthRunnable implements Runnable {
    final BaseTalkRoomEngine engine;
    final int msgArg;
    final Object payload;
    final Activity activity;

    public RecordAuthRunnable(BaseTalkRoomEngine engine, int msgArg, Object payload, Activity activity) {
        this.engine = engine;
        this.msgArg = msgArg;
        this.payload = payload;
        this.activity = activity;
    }

    @Override  // java.lang.Runnable
    public void run() {
        try {
            if(msgArg == 2) {
                CallEvent attachment = (CallEvent)payload;
                // With the IssueSettings device flag set, a missing payload or any guideType other
                // than 2 gets the settings guide with a retry listener, and event 437 is reported.
                if(IssueSettings.isMiuiV5 && (attachment == null || attachment.guideType != 2)) {
                    PhoneBookUtils.showSettingGuide(activity, 0, 2131625752, null, true, new RecordAuthDialogClickListener(this), msgArg);
                    VoipAdapterUtil.reportEventWithType(437, msgArg);
                } else {
                    // guideType 8 gets the dialog with no click listener. A null payload without
                    // the device flag shows nothing. Every other type gets the dialog with the
                    // retry listener.
                    if(attachment != null && attachment.guideType == 8) {
                        PhoneBookUtils.showNoRecordAuthDialog(activity, null, attachment.title, attachment.content, attachment.url, attachment.guideType, null, 1);
                        return;
                    }
                    if(attachment == null) {
                        return;
                    }
                    PhoneBookUtils.showNoRecordAuthDialog(activity, null, attachment.title, attachment.content, attachment.url, attachment.guideType, new RecordAuthViewClickListener(this), msgArg);
                }
            }
        }
        catch(Throwable e) {
            Log.w("TalkRoomBaseEngine", "dealRecordNoAuth", e);
        }
    }
}
