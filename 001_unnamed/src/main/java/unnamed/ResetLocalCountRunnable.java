package unnamed;

import android.text.InputType;
import android.text.TextUtils;

import com.tencent.pb.belnonor.BelnoNorSyncActivity;

/**
 * The server wants the account's sync password before this sync: asks for it, and OK checks it.
 */
public class ResetLocalCountRunnable implements Runnable {
    private final BelnoNorSyncActivity activity;

    public ResetLocalCountRunnable(BelnoNorSyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogUtil.dismissDialog();
        DialogUtil.showInputDialog(activity, activity.getString(2131427351), activity.getString(2131427352), null, 16, -1, 2131427579,
                2131427576, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, true, new InputCallback() {
                    @Override
                    public void onInput(int which, String password) {
                        if (which == -2 && !TextUtils.isEmpty(password)) {
                            BelnoNorSyncActivity.invokeStartVerifyLoginTask(activity, password);
                        }
                    }
                }, null);
    }
}
