/*
 * Handles taps in the activity's menu dialog: position 0 starts adding contacts and position 1
 * starts adding conversations.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.msg.controller.PrivacyConversationListActivity;

public class PrivacyConversationListItemClickListener
  implements AdapterView.OnItemClickListener
{
  final PrivacyConversationListActivity activity;

  public PrivacyConversationListItemClickListener(PrivacyConversationListActivity paramPrivacyConversationListActivity)
  {
    this.activity = paramPrivacyConversationListActivity;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    switch (paramInt)
    {
    case 0:
      PrivacyConversationListActivity.startAddContacts(this.activity);
      break;
    case 1:
      PrivacyConversationListActivity.startAddConversations(this.activity);
      break;
    default:
      break;
    }
    // The menu closes after any tap, including positions other than 0 and 1.
    PrivacyConversationListActivity.getMenuDialog(this.activity).dismiss();
  }
}
