/*
 * Runs on the UI thread to react to a record-permission error by choosing between a settings-guide
 * dialog and a no-record-permission dialog. The choice depends on the message code, a global guide
 * setting and the event's guide type. Any exception, including a failed cast of the payload, is
 * caught and logged inside run().
 */
package unnamed;

import android.app.Activity;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

class RecordNoAuthTask implements Runnable {
    final TalkRoomBaseEngine engine;
    final int msgCode;
    final Object obj;
    final Activity activity;

    RecordNoAuthTask(TalkRoomBaseEngine engine, int msgCode, Object obj, Activity activity) {
        this.engine = engine;
        this.msgCode = msgCode;
        this.obj = obj;
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Only code 2 is handled, and any other code does nothing; the payload is cast to
            // CallEvent and may be null.
            if (this.msgCode == 2) {
                CallEvent event = (CallEvent) this.obj;
                if (IssueSettings.needRecordPermissionGuide && (event == null || event.guideType != 2)) {
                    PhoneBookUtils.showSettingGuideDialog(this.activity, 0, R.string.tips_no_record_permission_title, null, true, new ExitDialogListener(this), this.msgCode);
                    VoipAdapterUtil.reportEventWithType(437, this.msgCode);
                } else if (event != null && event.guideType == 8) {
                    PhoneBookUtils.showNoRecordAuthDialog(this.activity, null, event.title, event.content, event.detail, event.guideType, null, 1);
                } else if (event != null) {
                    PhoneBookUtils.showNoRecordAuthDialog(this.activity, null, event.title, event.content, event.detail, event.guideType, new RecordAuthClickListener(this), this.msgCode);
                }
            }
        } catch (Throwable th) {
            Log.w("TalkRoomBaseEngine", "dealRecordNoAuth", th);
        }
    }
}
