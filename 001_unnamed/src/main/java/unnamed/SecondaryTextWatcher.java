package unnamed;

import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.tencent.pb.msg.controller.SuperConversationController;

/**
 * Shows how many SMS the typed text takes and how many characters the last one has left
 * ("left/count"), once it takes more than one or fewer than 10 remain.
 */
public class SecondaryTextWatcher implements TextWatcher {
    private final SuperConversationController controller;

    public SecondaryTextWatcher(SuperConversationController controller) {
        this.controller = controller;
    }

    /** {parts, characters left in the last part} */
    static int[] countParts(CharSequence text) {
        int[] length = SmsMessage.calculateLength(text, false);
        return new int[]{length[0], length[2]};
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (controller.getViews() == null || controller.getViews().countText == null
                || AttachmentListUtils.hasItems(controller.attachmentItems)) {
            return;
        }
        int[] parts = countParts(s);
        if (s.length() > 0 && (parts[0] > 1 || parts[1] < 10)) {
            controller.getViews().countText.setText(parts[1] + "/" + parts[0]);
            controller.getViews().countText.setVisibility(View.VISIBLE);
        } else {
            controller.getViews().countText.setVisibility(View.GONE);
        }
    }
}
