/*
 * On any touch it unfolds the recipient group with a false argument and, when a listener is set,
 * asks it to show the keyboard. It returns false so the touch is not consumed and the view still
 * handles it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.pb.msg.view.MsgRecipientEditorViewGroup;
import com.tencent.pb.msg.view.MsgRecipientEditorViewGroup.RECIPIENT_EDITOR_EVENT;

public class RecipientTouchListener implements View.OnTouchListener {
    final MsgRecipientEditorViewGroup group;

    public RecipientTouchListener(MsgRecipientEditorViewGroup group) {
        this.group = group;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        group.unfold(false);
        if (MsgRecipientEditorViewGroup.getListener(group) != null) {
            MsgRecipientEditorViewGroup.getListener(group).onEditorEvent(RECIPIENT_EDITOR_EVENT.SHOWKEYBORD);
        }

        return false;
    }
}
