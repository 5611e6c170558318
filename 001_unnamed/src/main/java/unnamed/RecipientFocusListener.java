/*
 * Focus listener that asks the recipient editor group to add a recipient view when the watched
 * view loses focus; gaining focus does nothing.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.msg.view.MsgRecipientEditorViewGroup;

public class RecipientFocusListener
  implements View.OnFocusChangeListener
{
  /**
   * The editor group acted on, set once at construction.
   */
  final MsgRecipientEditorViewGroup editorGroup;

  private RecipientFocusListener(MsgRecipientEditorViewGroup group)
  {
    editorGroup = group;
  }

  public RecipientFocusListener(MsgRecipientEditorViewGroup group, RecipientEditorAccess access)
  {
    this(group);
  }
  
  @Override
  public void onFocusChange(View view, boolean hasFocus)
  {
    if (!hasFocus)
    {
      Log.d("addRecipientView", "onFocusChange");
      editorGroup.addRecipientView();
    }
  }
}
