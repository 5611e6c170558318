/*
 * Handler that runs deferred work on a recipient editor group: message code 1 performs its pending
 * scroll, code 2 its pending layout, and other codes are ignored. Messages run on the Looper of
 * the thread that created the handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.pb.msg.view.MsgRecipientEditorViewGroup;

public class RecipientEditorHandler extends Handler {
    final MsgRecipientEditorViewGroup group;

    public RecipientEditorHandler(MsgRecipientEditorViewGroup group) {
        this.group = group;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                MsgRecipientEditorViewGroup.performPendingScroll(group);
                break;
            case 2:
                MsgRecipientEditorViewGroup.performPendingLayout(group);
                break;
        }
    }
}
