/*
 * Listener interface for the recipient editor that adds focus, event and edit callbacks, and
 * routes the editor's own selection and click callbacks onto them through default methods.
 */
package unnamed;

import com.tencent.pb.msg.view.MsgRecipientEditorViewGroup;

public abstract interface RecipientEditorListener2 extends MsgRecipientEditorViewGroup.RecipientEditorListener
{
  public abstract void focusInput();
  
  public abstract void onEditorEvent(MsgRecipientEditorViewGroup.RECIPIENT_EDITOR_EVENT event);
  
  public abstract void onRecipientEdited(String first, String second);
  
  public abstract void onRecipientSelected(String recipientId, String text, boolean selected);

  // The recipient editor (MsgRecipientEditorViewGroup) names the same callbacks so.
  default void onRecipientSelected(String number, String text) {
    // Two-argument selection is passed on as an edit, not to the three-argument
    // onRecipientSelected.
    onRecipientEdited(number, text);
  }

  /**
   * Clicks forward unchanged to the three-argument onRecipientSelected.
   */
  default void onRecipientClicked(String number, String name, boolean selected) {
    onRecipientSelected(number, name, selected);
  }

  /**
   * Empty by default, so implementors need not handle it.
   */
  default void onRecipientsChanged() {
  }
}
