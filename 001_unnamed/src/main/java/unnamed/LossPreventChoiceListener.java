/*
 * Handles a tap in a list of loss-prevention questions. A picked question is written into the
 * activity's question text, and the confirm button is then re-evaluated. The last entry, when it
 * is not counted as a choice, opens a text-input dialog instead. That dialog's
 * LossPreventInputCallback writes a custom question back through this listener's activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.tencent.pb.privatemsg.controller.LossPrevenVerifyActivity;

public class LossPreventChoiceListener implements DialogInterface.OnClickListener {
    final LossPrevenVerifyActivity activity;
    final boolean includeAll;
    final String[] items;

    public LossPreventChoiceListener(LossPrevenVerifyActivity activity, boolean includeAll, String[] items) {
        this.activity = activity;
        this.includeAll = includeAll;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Example: with 4 items and includeAll false the bound is 3, so taps 0 to 2 pick a
        // question and tap 3 opens the input dialog; with includeAll true every valid index picks
        // an item.
        if (which < (includeAll ? items.length : items.length - 1)) {
            LossPrevenVerifyActivity.setQuestion(activity, items[which]);
            LossPrevenVerifyActivity.getQuestionText(activity).setText(LossPrevenVerifyActivity.getQuestion(activity));
            LossPrevenVerifyActivity.getInputEdit(activity).setCursorVisible(true);
            // Confirm becomes enabled only when both the answer field and the question text are
            // non-empty, so picking a question before typing an answer leaves it disabled.
            LossPrevenVerifyActivity.getConfirmButton(activity).setEnabled(TextUtils.isEmpty(LossPrevenVerifyActivity.getInputEdit(activity).getText()) ||
                    TextUtils.isEmpty(LossPrevenVerifyActivity.getQuestionText(activity).getText()) ? false : true);
            DialogUtil.cancelDialog();
        } else {
            // The last item lets the user type a custom question
            DialogUtil.cancelDialog();
            DialogUtil.showInputDialog(activity, activity.getString(R.string.loss_prevent_choice_question_method), null,  null, 20, -1,
                    2131624102, 2131625169, -1, false, new LossPreventInputCallback(this), null);
        }
    }

}
