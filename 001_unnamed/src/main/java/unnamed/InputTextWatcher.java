package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.pb.msg.controller.SuperConversationActivity;
import com.tencent.pb.msg.controller.SuperConversationController;

/** Any edit of the message input: the attachment bar and send button follow the new text. */
public class InputTextWatcher implements TextWatcher {
    private final SuperConversationController controller;
    private final SuperConversationActivity activity;

    public InputTextWatcher(SuperConversationController controller) {
        this.controller = controller;
        this.activity = null;
    }

    public InputTextWatcher(SuperConversationActivity activity) {
        this.controller = null;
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
        if (controller != null) {
            controller.refreshItems();
        } else {
            activity.refreshAttachments();
            activity.onRefresh();
        }
    }
}
