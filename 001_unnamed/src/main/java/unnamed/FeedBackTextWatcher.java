/*
 * Keeps the feedback submit button enabled only while both the getQQEdit field and the content
 * field hold text, re-checking after every edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.pb.setting.controller.FeedBackActivity;

public class FeedBackTextWatcher implements TextWatcher {
    final FeedBackActivity activity;

    public FeedBackTextWatcher(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence arg1, int arg2, int arg3, int arg4) {
    }

    @Override
    public void beforeTextChanged(CharSequence arg1, int arg2, int arg3, int arg4) {
    }

    @Override
    public void afterTextChanged(Editable argQQEdit) {
        // Both fields are read from the activity instead of the passed Editable, so the result is
        // the same whichever field changed. For example, text in the content field but none in the
        // getQQEdit field disables submit.
        Editable argTextEdit = FeedBackActivity.getQQEdit(activity).getText();
        Editable argContentEditable = FeedBackActivity.getContentEdit(activity).getEditableText();
        if (StringUtils.isEmpty(argTextEdit.toString()) || argContentEditable.length() == 0) {
            FeedBackActivity.getSubmitButton(activity).setEnabled(false);
        } else {
            FeedBackActivity.getSubmitButton(activity).setEnabled(true);
        }
    }
}
