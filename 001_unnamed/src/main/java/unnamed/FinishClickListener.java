/*
 * Closes the given BackgroundUseActivity whenever the bound view is clicked, with no other work.
 */
package unnamed;

import android.view.View;

import com.tencent.wecall.voip.theme.controller.BackgroundUseActivity;

public class FinishClickListener implements View.OnClickListener {

    final BackgroundUseActivity activity;

    public FinishClickListener(BackgroundUseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
