package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.tencent.pb.msg.controller.SuperConversationActivity;

/** The compose activity's count of SMS the text takes ("left/count"), as SecondaryTextWatcher shows it. */
public class SecondTextWatcher implements TextWatcher {
    private final SuperConversationActivity activity;

    public SecondTextWatcher(SuperConversationActivity activity) {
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
        ConversationViews views = activity.getViewHolder();
        if (views == null || views.contentCountView == null || AttachmentListUtils.hasItems(activity.attachments)) {
            return;
        }
        int[] parts = SecondaryTextWatcher.countParts(s);
        if (s.length() > 0 && (parts[0] > 1 || parts[1] < 10)) {
            views.contentCountView.setText(parts[1] + "/" + parts[0]);
            views.contentCountView.setVisibility(View.VISIBLE);
        } else {
            views.contentCountView.setVisibility(View.GONE);
        }
    }
}
