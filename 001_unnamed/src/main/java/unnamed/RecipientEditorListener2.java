package unnamed;

import com.tencent.pb.msg.view.MsgRecipientEditorViewGroup;

public abstract interface RecipientEditorListener2
{
  public abstract void focusInput();
  
  public abstract void onEditorEvent(MsgRecipientEditorViewGroup.RECIPIENT_EDITOR_EVENT event);
  
  public abstract void onRecipientEdited(String first, String second);
  
  public abstract void onRecipientSelected(String recipientId, String text, boolean selected);
}
