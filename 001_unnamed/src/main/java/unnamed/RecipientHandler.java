package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.msg.view.MsgRecipientEditorViewGroup;

/**
 * The recipient editor's main-thread handler: message 2 applies a pending fold change after an
 * item was added or removed, message 1 refreshes the hint.
 */
public class RecipientHandler extends Handler {
    final MsgRecipientEditorViewGroup group;

    public RecipientHandler(MsgRecipientEditorViewGroup group) {
        super(Looper.getMainLooper());
        this.group = group;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2) {
            MsgRecipientEditorViewGroup.applyPendingChangeOf(group);
        } else if (msg.what == 1) {
            MsgRecipientEditorViewGroup.updateHintOf(group);
        }
    }
}
