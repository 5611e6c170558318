/*
 * Routes taps on the intercepted-message screen by view id. One id records a statistic and then
 * asks the activity to remove all messages, the other closes the activity, and any other view is
 * ignored.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.intercept.controller.InterceptMsgListActivity;

public class InterceptMsgClickListener implements View.OnClickListener {

    final InterceptMsgListActivity activity;

    public InterceptMsgClickListener(InterceptMsgListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == 2131624302)
        {
            StatReporter.report(210, 26, 1);
            this.activity.removeAll();
        }
        else if (v.getId() == 2131624295)
        {
            this.activity.finish();
        }
    }


}
