/*
 * Callback interface notified with the message item that was clicked.
 */
package unnamed;

import com.tencent.pb.msg.dao.MsgItem;

public abstract interface ItemClickCallback
{
  public abstract void onItemClicked(MsgItem item);
}
