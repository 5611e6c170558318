/*
 * Finishes the activity when an event arrives on the "msg_topic" topic with codes 512 and 1000 and
 * ignores every other event; the topic name is compared with equals on the argument, so it must
 * not be null.
 */
package unnamed;

import com.tencent.pb.msg.controller.PrivacyConversationListActivity;

public class ConversationTopicEventListener
		implements EventListener2
{
	final PrivacyConversationListActivity activity;

	public ConversationTopicEventListener(PrivacyConversationListActivity paramPrivacyConversationListActivity)
	{
		this.activity = paramPrivacyConversationListActivity;
	}

	@Override
	public void onTPFEvent(String paramString, int paramInt1, int paramInt2, int paramInt3, Object paramObject)
	{
		if ((paramString.equals("msg_topic")) && (paramInt1 == 512)
				&& (paramInt2 == 1000))
		{
			this.activity.finish();
		}
	}
}
