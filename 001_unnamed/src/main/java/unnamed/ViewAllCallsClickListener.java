/*
 * Opens the full call list for this detail screen, passing the call log key as EXTRA_CALL_PHONE;
 * the delete dialog removes the log by the same key.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.pb.calllog.controller.CallLogAllCallActivity;
import com.tencent.wecall.talkroom.controller.DetailCallLogActivity;

public class ViewAllCallsClickListener implements View.OnClickListener {

    final DetailCallLogActivity activity;

    public ViewAllCallsClickListener(DetailCallLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CallLogAllCallActivity.class);
        intent.putExtra("EXTRA_CALL_PHONE", DetailCallLogActivity.getCallLogKey(activity));
        activity.startActivity(intent);
    }
}
