/*
 * Tapping a conversation hands its phone list to SelectGroupConvActivity.confirmSelectionFrom and
 * reports a statistic.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.msg.controller.SelectGroupConvActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectGroupConvItemClickListener
  implements AdapterView.OnItemClickListener
{
  final SelectGroupConvActivity activity;

  public SelectGroupConvItemClickListener(SelectGroupConvActivity paramSelectGroupConvActivity)
  {
    this.activity = paramSelectGroupConvActivity;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    Conversation localConversation = this.activity.conversationAdapter.getItem(paramInt);
    // Positions with no conversation do nothing and report nothing.
    if (localConversation != null)
    {
      List<String> localList = localConversation.getPhones();
      // The cast needs getPhones to return an ArrayList; any other List type throws
      // ClassCastException.
      SelectGroupConvActivity.confirmSelectionFrom(this.activity, (ArrayList)localList);
      StatReporter.report(297, 12, 1);
    }
  }
}
