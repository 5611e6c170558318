/*
 * Watches the recipient input text. Typing the first character switches the group into typing mode
 * and scrolls the input near the top. Clearing the text scrolls back and leaves typing mode. Any
 * change clears a selected recipient, a single typed space adds a recipient, and after each change
 * the event listener is told the input changed.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.msg.view.MsgRecipientEditorViewGroup;
import com.tencent.pb.msg.view.MsgRecipientEditorViewGroup.RECIPIENT_EDITOR_EVENT;

public class RecipientTextWatcher implements TextWatcher {

    final MsgRecipientEditorViewGroup group;

    private RecipientTextWatcher(MsgRecipientEditorViewGroup group) {
        this.group = group;
    }

    /**
     * The second argument is ignored; this constructor only delegates.
     */
    public RecipientTextWatcher(MsgRecipientEditorViewGroup group, RecipientTouchListener unused) {
        this(group);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Any exception in this handling is logged as a warning and swallowed, so the edit itself
        // still goes through.
        try {
            if (s.length() == 1) {
                MsgRecipientEditorViewGroup.setTyping(group, true);
                // For example, an input top of 120, a scroll margin of 10 and top padding of 8
                // scroll the group to 102.
                int offset = MsgRecipientEditorViewGroup.getInputText(group).getTop()
                        - MsgRecipientEditorViewGroup.getScrollMargin(group)
                        - group.getPaddingTop();
                group.scrollTo(0, offset);
                group.requestLayout();
            } else if (s.length() == 0) {
                group.scrollTo(0, 0);
                group.requestLayout();
                MsgRecipientEditorViewGroup.setTyping(group, false);
            }

            // An index above -1 means a recipient is selected. Editing resets it to -1, shows the
            // cursor again and refreshes with no selection.
            if (MsgRecipientEditorViewGroup.getSelectedIndex(group) > -1) {
                MsgRecipientEditorViewGroup.setSelectedIndex(group, -1);
                MsgRecipientEditorViewGroup.getInputText(group).setCursorVisible(true);
                MsgRecipientEditorViewGroup.refreshSelection(group, MsgRecipientEditorViewGroup.getSelectedIndex(group));
            }

            // Only an insertion of exactly one character that is a space adds a recipient, so
            // pasted text containing spaces does not.
            if (count == 1 && s.charAt(start) == ' ') {
                Log.d("addRecipientView", "s.charAt(start)==' '");
                group.addRecipient();
            }
        } catch (Exception e) {
            Log.w("RecipientEditorViewGroup", e);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The INPUTING event goes out before onInputChanged, and both are skipped when no listener
        // is set.
        if (MsgRecipientEditorViewGroup.getEventListener(group) != null) {
            MsgRecipientEditorViewGroup.getEventListener(group).onEvent(RECIPIENT_EDITOR_EVENT.INPUTING);
            MsgRecipientEditorViewGroup.getEventListener(group).onInputChanged();
        }
    }
}
