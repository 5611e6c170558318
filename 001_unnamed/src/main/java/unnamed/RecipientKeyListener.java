/*
 * Key handler for the recipient editor that throttles key events and turns Delete, Space and Enter
 * in the text input into recipient selection, removal and creation. All state it uses, the last
 * key time, selected index, recipient list and input view, lives in the editor group and is read
 * and written through its static accessors. Events it throttles or acts on are consumed by
 * returning true; the rest fall through.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.msg.view.MsgRecipientEditorViewGroup;

public class RecipientKeyListener
  implements View.OnKeyListener
{
  final MsgRecipientEditorViewGroup editorGroup;

  private RecipientKeyListener(MsgRecipientEditorViewGroup group)
  {
    editorGroup = group;
  }

  public RecipientKeyListener(MsgRecipientEditorViewGroup group, RecipientEditorAccess access)
  {
    this(group);
  }
  
  @Override
  public boolean onKey(View view, int keyCode, KeyEvent event)
  {
    int childCount = editorGroup.getChildCount();
    // minimum time between handled key events, growing with the number of recipient views
    long interval;
    // Example: 150 children give 25 + 15 = 40 ms in fast mode and 25 + 75 = 100 ms otherwise; 40
    // children give 4 ms or 20 ms. Integer division truncates, so fewer than 10 children in fast
    // mode gives 0 and nothing is throttled.
    if (MsgRecipientEditorViewGroup.isFastMode(editorGroup)) {
      if (childCount > 100) {
        interval = 25 + childCount / 10;
      } else {
        interval = childCount / 10;
      }
    } else if (childCount > 100) {
      interval = 25 + childCount / 2;
    } else {
      interval = childCount / 2;
    }
    long now = System.currentTimeMillis();
    // A throttled event also resets the last key time, so keys arriving faster than the interval
    // keep being swallowed until a gap of at least the interval appears.
    if (now - MsgRecipientEditorViewGroup.getLastKeyTime(editorGroup) < interval)
    {
      MsgRecipientEditorViewGroup.setLastKeyTime(editorGroup, now);
      return true;
    }
    MsgRecipientEditorViewGroup.setLastKeyTime(editorGroup, now);
    // 0 = ACTION_DOWN, 67 = KEYCODE_DEL
    if ((event.getAction() == 0) && (keyCode == 67) && (MsgRecipientEditorViewGroup.getInputView(editorGroup).getText().length() == 0))
    {
      // An index of 1 or more means a recipient is selected and this Delete removes it; otherwise
      // the last recipient is selected first, so removing one takes two presses.
      if (MsgRecipientEditorViewGroup.getSelectedIndex(editorGroup) >= 1)
      {
        editorGroup.removeRecipient(MsgRecipientEditorViewGroup.getSelectedIndex(editorGroup));
        // The index is read again after removal; at 1 the editor is unfolded and focus returned to
        // the input, provided a listener exists.
        if (MsgRecipientEditorViewGroup.getSelectedIndex(editorGroup) == 1)
        {
          if (MsgRecipientEditorViewGroup.getEditorListener(editorGroup) != null)
          {
            MsgRecipientEditorViewGroup.getEditorListener(editorGroup).onEditorEvent(MsgRecipientEditorViewGroup.RECIPIENT_EDITOR_EVENT.UNFOLD_EDITOR);
            MsgRecipientEditorViewGroup.getEditorListener(editorGroup).focusInput();
          }
        }
        else
        {
          // Otherwise the selection moves down by one from the index read after removal.
          MsgRecipientEditorViewGroup.setSelectedIndex(editorGroup, MsgRecipientEditorViewGroup.getSelectedIndex(editorGroup) - 1);
        }
      }
      else
      {
        MsgRecipientEditorViewGroup.selectLastRecipient(editorGroup);
        // The cursor is hidden only when there is a recipient shown as selected.
        if (MsgRecipientEditorViewGroup.getRecipients(editorGroup).size() > 0) {
          MsgRecipientEditorViewGroup.getInputView(editorGroup).setCursorVisible(false);
        }
      }
      return true;
    }
    // 62 = KEYCODE_SPACE, 66 = KEYCODE_ENTER
    if ((event.getAction() == 0) && ((keyCode == 62) || (keyCode == 66)) && (MsgRecipientEditorViewGroup.getInputView(editorGroup).getText().length() != 0))
    {
      Log.d("addRecipientView", "onKey(View v, int keyCode, KeyEvent event)");
      // Enter also takes focus from the input; Space leaves it there.
      if (keyCode == 66) {
        MsgRecipientEditorViewGroup.getInputView(editorGroup).clearFocus();
      }
      editorGroup.addRecipientView();
      return true;
    }
    // Key-up events, and keys with nothing to act on, are left to the default handling.
    return false;
  }
}
