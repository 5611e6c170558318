/*
 * Closes the activity it was built with when a view whose id matches the first checked value is
 * clicked; no other click changes anything.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.calllog.controller.CallLogAllCallActivity;

public class CallLogClickListener implements View.OnClickListener {
    final CallLogAllCallActivity activity;

    public CallLogClickListener(CallLogAllCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == 2131624295) {
            this.activity.finish();
        } else if (view.getId() == 2131624302) {
        }
    }
}
