/*
 * Calls the adapter's notifyDataSetChanged on receiving message 1000, running on the thread whose
 * looper this Handler was bound to when it was created.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class InviteHandler
  extends Handler
{
  final InviteListAdapter adapter;
  
  InviteHandler(InviteListAdapter paramInviteListAdapter)
  {
    adapter = paramInviteListAdapter;
  }
  
  public void handleMessage(Message paramMessage)
  {
    if (paramMessage.what == 1000) {
      adapter.notifyDataSetChanged();
    }
  }
}
