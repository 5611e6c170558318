package unnamed;

import android.text.TextUtils;

import com.tencent.pb.belnonor.BelnoNorSyncActivity;

/**
 * The verify-code picture dialog: OK sends the code the user read off the picture.
 */
public class LoginResultCallback implements InputCallback {
    private final BelnoNorSyncActivity activity;

    public LoginResultCallback(BelnoNorSyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(int which, String code) {
        if (which == -2 && !TextUtils.isEmpty(code)) {
            BelnoNorSyncActivity.invokeStartLoginTask(activity, code.trim());
        }
    }
}
