/*
 * Handles item clicks for two hosts. Each constructor sets exactly one of the two activity fields,
 * and onItemClick branches on which one is set. For the privacy list, positions 0 and 1 start the
 * clear and hide actions, and the menu popup is dismissed after any click.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.msg.controller.ConversationListActivity;
import com.tencent.pb.msg.controller.PrivacyConversationListActivity;

public class ConversationItemClickListener implements AdapterView.OnItemClickListener
{
	final PrivacyConversationListActivity activity;
	final ConversationListActivity listActivity;

	/**
	 * Privacy mode: clicks come from this activity's menu popup.
	 */
	public ConversationItemClickListener(PrivacyConversationListActivity paramPrivacyConversationListActivity)
	{
		this.activity = paramPrivacyConversationListActivity;
		this.listActivity = null;
	}

	/**
	 * A row of the conversation list: in select mode it toggles the row's check; otherwise the
	 * merged archive row opens the archive, a junk conversation opens the intercept list and any
	 * other opens the conversation.
	 */
	public ConversationItemClickListener(ConversationListActivity listActivity)
	{
		this.activity = null;
		this.listActivity = listActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// A non-null listActivity selects the conversation-list branch, which returns before the
		// popup code, because that code needs activity.
		if (this.listActivity != null) {
			Conversation conversation = this.listActivity.conversationAdapter.getItem(position);
			// A null item is ignored.
			if (conversation == null) {
				return;
			}
			if (this.listActivity.conversationAdapter.isSelectMode()) {
				conversation.setSelected(!conversation.isSelected());
				// The adapter is refreshed so the toggled check is drawn again.
				this.listActivity.conversationAdapter.notifyDataSetChanged();
			} else if (this.listActivity.isTypeFive(conversation)) {
				this.listActivity.openArchiveList();
			} else if (InterceptDefine.isJunkType(conversation.getPbType())) {
				this.listActivity.openInterceptList(conversation.getId());
			} else {
				this.listActivity.openConversationWithDraft(conversation.getId(), conversation.getPbType(), null);
			}
			return;
		}
		switch (position)
		{
		case 0:
			PrivacyConversationListActivity.clearConversations(this.activity);
			break;
		case 1:
			PrivacyConversationListActivity.hideConversations(this.activity);
			break;
		// Any other position triggers no action but still dismisses the popup.
		default:
			break;
		}
		
		PrivacyConversationListActivity.getMenuPopup(this.activity).dismiss();
	}
}
