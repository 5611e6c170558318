/*
 * Click listener that passes the item view's message data to the view's registered item-click
 * callback, doing nothing when either is missing.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.msg.view.MsgScreenDisplayItemView;

public class ScreenDisplayItemClickListener
  implements View.OnClickListener
{
  final MsgScreenDisplayItemView itemView;

  public ScreenDisplayItemClickListener(MsgScreenDisplayItemView view)
  {
    itemView = view;
  }
  
  @Override
  public void onClick(View view)
  {
    // Both values are read through static accessors on the view and are read again for the
    // dispatch below.
    if ((MsgScreenDisplayItemView.getMsgData(itemView) == null) || (MsgScreenDisplayItemView.getScreenDisplayItemClickListener(itemView) == null)) {
      return;
    }
    Log.d("MsgScreenDisplayItemView", "Item is Clicked");
    MsgScreenDisplayItemView.getScreenDisplayItemClickListener(itemView).onItemClicked(MsgScreenDisplayItemView.getMsgData(itemView));
  }
}
