/*
 * Shows the recording-permission guide for the main VoIP activity. The choice depends on the mode,
 * 0 or 1, and on the guide type in the CallEvent payload; any other mode does nothing. It chooses
 * between a MIUI V5 setting guide, a toast and no-record-auth dialogs, and wires each one to a
 * listener that reaches the activity through this object.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.voip.controller.VoipMainActivity;

public class PermissionCheckRunnable
        implements Runnable {
    final VoipMainActivity activity;
    final int mode;
    /**
     * In modes 0 and 1 this must be a CallEvent or null. Any other type fails the
     * cast, and the failure is logged.
     */
    final Object payload;

    public PermissionCheckRunnable(VoipMainActivity paramVoipMainActivity, int paramInt, Object paramObject) {
        activity = paramVoipMainActivity;
        mode = paramInt;
        payload = paramObject;
    }

    @Override
    public void run() {
        try {
            if (mode == 0) {
                CallEvent attachment2 = (CallEvent) payload;
                // On MIUI V5 the setting guide is shown unless the payload has guide type 2, and a
                // null payload also takes this path. Event 437 is then reported with the mode.
                if ((IssueSettings.isMiuiV5) && ((attachment2 == null) || (attachment2.guideType != 2))) {
                    PhoneBookUtils.showSettingGuide(activity, 2131625761, 2131625751, "SHOW_MIUIV5_GUIDE_TIPS_VOICEMSG", true, new GuideDialogClickListener(this), mode);
                    VoipAdapterUtil.reportEventWithType(437, mode);
                } else {
                    // Off MIUI V5, or with guide type 2, a null payload shows nothing.
                    if (attachment2 == null) {
                        return;
                    }
                    PhoneBookUtils.showNoRecordAuthDialog(activity, "SHOW_MIUIV5_GUIDE_TIPS_VOICEMSG", attachment2.title, attachment2.content, attachment2.url, attachment2.guideType, new GuideClickListener(this), mode);
                }
            } else if (mode == 1) {
                CallEvent attachment22 = (CallEvent) payload;
                if ((IssueSettings.isMiuiV5) && ((attachment22 == null) || (attachment22.guideType != 2))) {
                    // Guide type 8 selects the other message resource. It also makes
                    // DialogChoiceListener stop local video instead of reporting the denial.
                    boolean bool1 = 8 == attachment22.guideType;
                    PhoneBookUtils.showSettingGuide(activity, 0, bool1 ? 2131625753 : 2131625752, null, true, new DialogChoiceListener(this, bool1), mode);
                    VoipAdapterUtil.reportEventWithType(437, mode);
                } else if ((attachment22 != null) && (attachment22.guideType == 7)) {
                    if (!TextUtils.isEmpty(attachment22.title)) {
                        ToastUtil.show(PhoneBookUtils.APPLICATION_CONTEXT, attachment22.title, 1);
                    }
                } else if ((attachment22 != null) && (attachment22.guideType == 8)) {
                    // Type 8 uses GuideViewClickListener and passes 1 directly, which equals the
                    // mode on this branch.
                    PhoneBookUtils.showNoRecordAuthDialog(activity, null, attachment22.title, attachment22.content, attachment22.url, attachment22.guideType, new GuideViewClickListener(this), 1);
                } else {
                    if (attachment22 == null) {
                        return;
                    }
                    // Any other guide type uses NoAuthClickListener, which reports the denial with
                    // code 541.
                    PhoneBookUtils.showNoRecordAuthDialog(activity, null, attachment22.title, attachment22.content, attachment22.url, attachment22.guideType, new NoAuthClickListener(this), mode);
                }
            }
        } catch (Throwable localThrowable) {
            // Every failure in run, including a failed dialog, stops here after it is logged.
            Log.w("jordan:VoipMainActivity", "RECORD_NO_AUTH voipmainactivity: ", localThrowable);
        }
    }
}
