/*
 * Runnable that, for one request, shows either the MIUI V5 record-permission setting guide or a
 * no-record-permission dialog built from a CallEvent, and reports when the guide is shown. Both
 * dialogs get listeners that stop recording with reason NO_PERM.
 */
package unnamed;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.voip.controller.VoipAdapterActivity;

public class MiuiGuideChecker implements Runnable {
    final VoipAdapterActivity activity;
    final Object data;
    final int requestId;

    public MiuiGuideChecker(VoipAdapterActivity activity, Object data, int requestId) {
        this.activity = activity;
        this.data = data;
        this.requestId = requestId;
    }

    public void run() {
        try {
            CallEvent callEvent = (CallEvent) data;
            // Shows the setting guide on MIUI V5 unless the event asks for guide type 2; MIUI V5
            // with guideType 2, or another device with an event, gets the dialog, and another
            // device with no event gets nothing.
            if (IssueSettings.isMiuiV5 && (callEvent == null || callEvent.guideType != 2)) {
                PhoneBookUtils.showSettingGuide(activity, 2131428608,
                        2131428609, "SHOW_MIUIV5_GUIDE_TIPS_RECORD", true,
                        new MiuiGuideNoPermDialogListener(this), requestId);
                VoipAdapterUtil.reportEventWithType(437, requestId);
            } else if (null != callEvent) {
                PhoneBookUtils.showNoRecordAuthDialog(activity, "SHOW_MIUIV5_GUIDE_TIPS_RECORD",
                        callEvent.title, callEvent.message, callEvent.buttonText, callEvent.guideType,
                        new MiuiGuideNoPermClickListener(this), requestId);
            }
        } catch (Throwable e) {
            // Also catches a data object that is not a CallEvent.
            Log.w("VoipAdapterActivity", "VOIP_RECORD_DATA_ERROR checkSettingGuideMiuiV5: ", e);
        }
    }
}
