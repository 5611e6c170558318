/*
 * On the dialog's negative button, leaves select mode, deletes the selected conversations from
 * ConvDiskCache and from the secondary message store, then shows a toast with the selected count.
 * Other buttons do nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.msg.controller.PrivacyConversationListActivity;

import java.util.ArrayList;
import java.util.List;

public class PrivacyConversationListClearClickListener
  implements DialogInterface.OnClickListener
{
  final PrivacyConversationListActivity activity;

  public PrivacyConversationListClearClickListener(PrivacyConversationListActivity paramPrivacyConversationListActivity)
  {
    this.activity = paramPrivacyConversationListActivity;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    switch (paramInt)
    {
    case -2:
      this.activity.exitSelectMode();
      // One copy of the selection feeds both deletes, so both act on the same conversations.
      List localArrayList = new ArrayList<>();
      localArrayList.addAll(PrivacyConversationListActivity.getSelectedConversations(this.activity));
      ConvDiskCache.getInstance().deleteByConvs(localArrayList);
      MsgDataStoreFactory.getSecondaryStore().deleteConvList(localArrayList);
      // The count is read from the activity after both deletes and formatted into the resource
      // string.
      ToastUtil.showText(String.format(this.activity.getString(2131427848), new Object[] { Integer.valueOf(PrivacyConversationListActivity.getSelectedCount(this.activity)) }));
      break;
    default:
      break;
    }
  }
}
