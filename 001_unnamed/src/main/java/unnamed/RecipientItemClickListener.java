/*
 * Click listener for recipient item views in the editor group. A click on an already selected item
 * reports it with selected true; otherwise the item becomes the group's selected index and is
 * reported with selected false. Either way the input cursor is hidden afterwards.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.msg.view.MsgRecipientEditorViewGroup;
import com.tencent.pb.msg.view.MsgRecipientItemView;

public class RecipientItemClickListener
  implements View.OnClickListener
{
  final MsgRecipientEditorViewGroup editorGroup;

  private RecipientItemClickListener(MsgRecipientEditorViewGroup group)
  {
    editorGroup = group;
  }

  public RecipientItemClickListener(MsgRecipientEditorViewGroup group, RecipientEditorAccess access)
  {
    this(group);
  }
  
  @Override
  public void onClick(View view)
  {
    // Clicks on other view types are ignored.
    if ((view instanceof MsgRecipientItemView))
    {
      MsgRecipientItemView itemView = (MsgRecipientItemView)view;
      if (itemView.isRecipientSelected())
      {
        MsgRecipientEditorViewGroup.getEditorListener(editorGroup).onRecipientSelected(itemView.recipientId, itemView.getText().toString(), true);
      }
      else
      {
        // The selection is stored before the listener is told, so the listener already sees the
        // new index.
        MsgRecipientEditorViewGroup.setSelectedIndex(editorGroup, itemView.getRecipientIndex());
        MsgRecipientEditorViewGroup.getEditorListener(editorGroup).onRecipientSelected(itemView.recipientId, itemView.getText().toString(), false);
      }
      // Hides the cursor on the input view and records that in the group's flag, keeping both in
      // step.
      MsgRecipientEditorViewGroup.getInputView(editorGroup).setCursorVisible(false);
      MsgRecipientEditorViewGroup.setCursorShown(editorGroup, false);
    }
  }
}
