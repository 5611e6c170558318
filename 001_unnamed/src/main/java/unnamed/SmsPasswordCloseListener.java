/*
 * Click listener that finishes the SMS password activity when the clicked view's id equals a fixed
 * resource id; clicks on other views are ignored.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.privatemsg.controller.SmsPasswordActivity;

public class SmsPasswordCloseListener implements View.OnClickListener {
    final SmsPasswordActivity activity;

    public SmsPasswordCloseListener(SmsPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == 2131230863) {
            activity.finish();
        }
    }
}
