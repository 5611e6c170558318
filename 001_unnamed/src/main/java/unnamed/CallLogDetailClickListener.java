/*
 * Click handler that opens group-name editing for the detail screen's current group id and then
 * records a statistics event, with the edit started before the report.
 */
package unnamed;

import android.view.View;

import com.tencent.wecall.talkroom.controller.DetailCallLogActivity;

public class CallLogDetailClickListener implements View.OnClickListener {
    final DetailCallLogActivity activity;

    public CallLogDetailClickListener(DetailCallLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DetailCallLogActivity.onEditGroupName(activity, DetailCallLogActivity.getGroupId(activity));
        StatReporter.report(602, 3, 1);		
    }
}
