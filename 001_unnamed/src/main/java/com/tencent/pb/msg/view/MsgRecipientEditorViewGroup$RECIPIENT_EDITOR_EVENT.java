package com.tencent.pb.msg.view;

public enum MsgRecipientEditorViewGroup$RECIPIENT_EDITOR_EVENT
{  
	/**
	 * Event kinds passed to RecipientEditorListener.onEditorEvent.
	 */
	RECIPIENT_CHANGE, UNFOLD_EDITOR, FOLD_EDITOR, CLICK_ADD_RECIPIENT, SHOWKEYBORD, INPUTING,CHANGEFOCUS ;
}
