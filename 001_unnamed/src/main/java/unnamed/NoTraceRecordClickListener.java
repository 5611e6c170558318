/*
 * Forwards any click on its view to the activity's onActionClick, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.tencent.wecall.voip.controller.NoTraceVoipRecordActivity;

public class NoTraceRecordClickListener implements View.OnClickListener {
  final NoTraceVoipRecordActivity activity;
  
  public NoTraceRecordClickListener(NoTraceVoipRecordActivity paramNoTraceVoipRecordActivity)
  {
    activity = paramNoTraceVoipRecordActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    activity.onActionClick();
  }
}
