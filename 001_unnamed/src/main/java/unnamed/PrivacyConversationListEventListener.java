/*
 * Finishes the held PrivacyConversationListActivity when an event arrives with topic "msg_topic",
 * first code 512 and second code 1000; all other events are ignored.
 */
package unnamed;

import com.tencent.pb.msg.controller.PrivacyConversationListActivity;

public class PrivacyConversationListEventListener
  implements EventListener2
{
  final PrivacyConversationListActivity activity;

  public PrivacyConversationListEventListener(PrivacyConversationListActivity paramPrivacyConversationListActivity)
  {
    this.activity = paramPrivacyConversationListActivity;
  }

  @Override
  public void onTPFEvent(String paramString, int paramInt1, int paramInt2, int paramInt3, Object paramObject)
  {
    // The topic must not be null, since equals is called on it. The third code and the payload are
    // not checked.
    if ((paramString.equals("msg_topic")) && (paramInt1 == 512) && (paramInt2 == 1000))
      this.activity.finish();
  }
}
