package unnamed;

import android.content.Intent;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.voip.controller.FloatVoipNotifyActivity;

/**
 * Why entering a talk room from an invitation link failed: the notice screen (the call's
 * leave-notice dialog) shows the tip, or the title when there is none; "NETWORK_TIPS" stands for
 * the network error text. force: the user must bind the account first, so the notice has no
 * other way on.
 */
public class UpdateNotifier {

    public static Intent createEnterFailedIntent(String title, String tip, String buttonText, boolean force) {
        String word = "NETWORK_TIPS".equals(tip) ? PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.network_err_toast)
                : (StringUtils.isEmpty(tip) ? title : tip);
        Intent intent = FloatVoipNotifyActivity.createIntent();
        intent.putExtra("extra_leave_notice_word", word);
        intent.putExtra("extra_enter_failed_force", force);
        return intent;
    }
}
