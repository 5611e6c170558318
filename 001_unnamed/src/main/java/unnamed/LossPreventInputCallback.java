/*
 * Receives the result of the custom-question input dialog. Only when which is -2 does it store the
 * trimmed text as the activity's question, show it and recompute whether confirm is enabled.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.pb.privatemsg.controller.LossPrevenVerifyActivity;

class LossPreventInputCallback implements InputCallback {
    final LossPreventChoiceListener parent;

    LossPreventInputCallback(LossPreventChoiceListener lossPreventChoiceListener) {
        parent = lossPreventChoiceListener;
    }

    @Override
    public void onInput(int which, String text) {
        if (-2 == which) {
            // Example: "  Pet name?  " becomes "Pet name?". Null input becomes an empty question,
            // and the empty question text then keeps the confirm button disabled below.
            String trimmed;
            if (text != null) {
                trimmed = text.trim();
            } else {
                trimmed = "";
            }
            LossPrevenVerifyActivity.setQuestion(parent.activity, trimmed);
            LossPrevenVerifyActivity.getQuestionText(parent.activity).setText(LossPrevenVerifyActivity.getQuestion(parent.activity));
            LossPrevenVerifyActivity.getConfirmButton(parent.activity).setEnabled(!TextUtils.isEmpty(LossPrevenVerifyActivity.getInputEdit(parent.activity).getText())
                    && !TextUtils.isEmpty(LossPrevenVerifyActivity.getQuestionText(parent.activity).getText()));
        }
    }
}
