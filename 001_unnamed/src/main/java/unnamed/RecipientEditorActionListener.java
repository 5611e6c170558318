package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.msg.view.MsgRecipientEditorViewGroup;
import com.tencent.pb.msg.view.MsgRecipientEditorViewGroup.RECIPIENT_EDITOR_EVENT;

public class RecipientEditorActionListener implements TextView.OnEditorActionListener {

    final MsgRecipientEditorViewGroup group;

    public RecipientEditorActionListener(MsgRecipientEditorViewGroup group) {
        this.group = group;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isHandle = false;
        // Only Done is handled. Other actions return false so default handling still runs.
        if (EditorInfo.IME_ACTION_DONE == actionId) {
            Log.d("addRecipientView", "EditorInfo.IME_ACTION_DONE == actionId");

            // When not typing, Done adds a recipient. While typing, it clears focus and finishes
            // input, then sends CHANGEFOCUS.
            if (!MsgRecipientEditorViewGroup.isTyping(group)) {
                group.addRecipient();
            } else {
                MsgRecipientEditorViewGroup.getInputText(group).clearFocus();

                group.finishInput();
                MsgRecipientEditorViewGroup.getEventListener(group).onEvent(RECIPIENT_EDITOR_EVENT.CHANGEFOCUS);
            }
            isHandle = true;
        }

        return isHandle;
    }

}
