package unnamed;

import android.text.TextUtils;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.voip.controller.VoipMainActivity;

/**
 * Picks which record-permission prompt to show, based on mode and the attachment's height code.
 */
public class PermissionCheckRunnable
        implements Runnable {
    final VoipMainActivity activity;
    final int mode;
    /**
     * In modes 0 and 1 this must be a CsProto.Attachment2 or null. Any other type fails the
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
        // Any Throwable is logged rather than propagated, so a failed prompt never reaches the
        // caller.
        try {
            // Modes other than 0 and 1 show nothing.
            if (mode == 0) {
                CsProto.Attachment2 attachment2 = (CsProto.Attachment2) payload;
                // On MIUI V5, a null attachment or a height other than 2 shows the settings guide
                // instead of the auth dialog.
                if ((IssueSettings.isMiuiV5) && ((attachment2 == null) || (attachment2.height != 2))) {
                    PhoneBookUtils.showSettingGuide(activity, 2131625761, 2131625751, "SHOW_MIUIV5_GUIDE_TIPS_VOICEMSG", true, new GuideDialogClickListener(this), mode);
                    VoipAdapterUtil.reportEventWithType(437, mode);
                } else {
                    // Without the MIUI V5 guide, a null attachment shows nothing.
                    if (attachment2 == null) {
                        return;
                    }
                    PhoneBookUtils.showNoRecordAuthDialog(activity, "SHOW_MIUIV5_GUIDE_TIPS_VOICEMSG", attachment2.key, attachment2.mimeType, attachment2.url, attachment2.height, new GuideClickListener(this), mode);
                }
            } else if (mode == 1) {
                CsProto.Attachment2 attachment22 = (CsProto.Attachment2) payload;
                if ((IssueSettings.isMiuiV5) && ((attachment22 == null) || (attachment22.height != 2))) {
                    boolean bool1 = 8 == attachment22.height;
                    PhoneBookUtils.showSettingGuide(activity, 0, bool1 ? 2131625753 : 2131625752, null, true, new DialogChoiceListener(this, bool1), mode);
                    VoipAdapterUtil.reportEventWithType(437, mode);
                } else if ((attachment22 != null) && (attachment22.height == 7)) {
                    if (!TextUtils.isEmpty(attachment22.key)) {
                        ToastUtil.show(PhoneBookUtils.APPLICATION_CONTEXT, -1, attachment22.key, 1);
                    }
                } else if ((attachment22 != null) && (attachment22.height == 8)) {
                    PhoneBookUtils.showNoRecordAuthDialog(activity, null, attachment22.key, attachment22.mimeType, attachment22.url, attachment22.height, new GuideViewClickListener(this), 1);
                } else {
                    if (attachment22 == null) {
                        return;
                    }
                    PhoneBookUtils.showNoRecordAuthDialog(activity, null, attachment22.key, attachment22.mimeType, attachment22.url, attachment22.height, new NoAuthClickListener(this), mode);
                }
            }
        } catch (Throwable localThrowable) {
            Log.w("jordan:VoipMainActivity", "RECORD_NO_AUTH voipmainactivity: ", localThrowable);
        }
    }
}
