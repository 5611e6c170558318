package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.tencent.pb.privatemsg.controller.LossPrevenVerifyActivity;

/**
 * The answer field of the loss-prevention screen: confirm is enabled only while both the answer
 * and the question are filled in.
 */
public class LossPreventTextWatcher implements TextWatcher {
    final LossPrevenVerifyActivity activity;

    public LossPreventTextWatcher(LossPrevenVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        LossPrevenVerifyActivity.getConfirmButton(this.activity).setEnabled(!TextUtils.isEmpty(s)
                && !TextUtils.isEmpty(LossPrevenVerifyActivity.getQuestionText(this.activity).getText()));
    }
}
