/*
 * Long-press handler that does nothing and returns false.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.msg.controller.SelectGroupConvActivity;

public class SelectGroupConvLongClickListener
  implements AdapterView.OnItemLongClickListener
{
  final SelectGroupConvActivity activity;

  public SelectGroupConvLongClickListener(SelectGroupConvActivity paramSelectGroupConvActivity)
  {
    this.activity = paramSelectGroupConvActivity;
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Returning false leaves the long click unconsumed, so the list's default long-press handling,
    // such as a registered context menu, can still run.
    return false;
  }
}
