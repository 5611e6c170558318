/*
 * Sends the first three positions of a menu list to the activity's three menu handlers and ignores
 * any other position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.wecall.voip.controller.NoTraceVoipRecordActivity;

public class NoTraceMenuItemClickListener implements AdapterView.OnItemClickListener
{
  final NoTraceVoipRecordActivity activity;
  
  public NoTraceMenuItemClickListener(NoTraceVoipRecordActivity paramNoTraceVoipRecordActivity)
  {
    activity = paramNoTraceVoipRecordActivity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int position, long id)
  {
      switch (position)
      {
        default: 
        break;
        case 0: 
        activity.onMenuFirstItem();
        break;
        case 1: 
        activity.onMenuSecondItem();
        break;
        case 2: 
        activity.onMenuThirdItem();
        break;
      }
    // The menu dialog closes after every click, including clicks on positions that have no
    // handler.
    activity.menuDialog.dismiss();
  }
}
