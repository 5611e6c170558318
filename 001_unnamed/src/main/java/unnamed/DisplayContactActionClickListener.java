/*
 * Routes clicks on the contact display screen: one specific view id triggers the activity's action
 * handler and every other id is ignored, so one listener can serve several views.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.DisplayContactActivity;

public class DisplayContactActionClickListener implements View.OnClickListener {
    final DisplayContactActivity activity;

    public DisplayContactActionClickListener(DisplayContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View argView) {
        switch (argView.getId()) {
            case 2131624998:
                DisplayContactActivity.onActionClick(activity);
                break;
            default:
                return;
        }
    }
}
