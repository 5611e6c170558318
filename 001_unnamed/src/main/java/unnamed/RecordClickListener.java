/*
 * View click handler that forwards every click, whatever the view, to the record activity's
 * handleViewClick.
 */
package unnamed;

import android.view.View;

import com.tencent.wecall.voip.controller.NoTraceVoipRecordActivity;

public class RecordClickListener implements View.OnClickListener {
    final NoTraceVoipRecordActivity activity;

    public RecordClickListener(NoTraceVoipRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.handleViewClick();
    }
}
