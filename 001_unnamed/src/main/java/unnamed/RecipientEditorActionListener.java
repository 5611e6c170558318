/*
 * Handles the Done action of the recipient input. Non-empty input is committed, while empty input
 * drops focus, folds the group and tells the group's listener that focus changed. Only Done is
 * reported as handled; any other action returns false and falls through to default handling.
 */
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
        if (EditorInfo.IME_ACTION_DONE == actionId) {
            Log.d("addRecipientView", "EditorInfo.IME_ACTION_DONE == actionId");

            if (!MsgRecipientEditorViewGroup.isEditTextEmptyOf(group)) {
                group.commitInput();
            } else {
                MsgRecipientEditorViewGroup.getEditTextOf(group).clearFocus();

                group.fold();
                MsgRecipientEditorViewGroup.getListener(group).onEditorEvent(RECIPIENT_EDITOR_EVENT.CHANGEFOCUS);
            }
            isHandle = true;
        }

        return isHandle;
    }

}
