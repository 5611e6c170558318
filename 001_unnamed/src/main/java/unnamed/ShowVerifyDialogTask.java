package unnamed;

import android.text.InputType;
import android.text.TextUtils;

import com.tencent.pb.belnonor.BelnoNorSyncActivity;

/**
 * Shows the device-verification dialog (the code went to the bound phone); OK checks the code.
 */
public class ShowVerifyDialogTask implements Runnable {
    private final BelnoNorSyncActivity activity;
    private final String content;

    public ShowVerifyDialogTask(BelnoNorSyncActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void run() {
        DialogUtil.dismissDialog();
        DialogUtil.showInputDialogWithText(activity, activity.getString(2131427357), activity.getString(2131427358), content, null, 16, -1,
                2131427579, 2131427576, InputType.TYPE_CLASS_NUMBER, true, new InputCallback() {
                    @Override
                    public void onInput(int which, String code) {
                        if (which == -2 && !TextUtils.isEmpty(code)) {
                            BelnoNorSyncActivity.invokeVerifyAccount(activity, code.trim());
                        }
                    }
                }, null);
    }
}
