/*
 * Handler bound to a single screen display item view that refreshes that view when it receives
 * message code 2 and ignores every other code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.msg.view.MsgScreenDisplayItemView;

public class ScreenDisplayItemHandler
  extends Handler
{
  final MsgScreenDisplayItemView itemView;

  public ScreenDisplayItemHandler(MsgScreenDisplayItemView view)
  {
    itemView = view;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    // Runs on the looper of the thread that created this handler, since the no-argument Handler
    // constructor binds to it.
    switch (message.what)
    {
    case 2: 
      Log.d("asmith", "MSGID_GET_CLOUD_EXTRA_INFO_SUCC MsgScreenDisplayItemView reflseshUI");
      MsgScreenDisplayItemView.refresh(itemView);
      break;
    default: 
      break;
    }
  }
}
