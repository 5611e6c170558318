package unnamed;

import android.view.View;

import com.tencent.pb.R;
import com.tencent.pb.calllog.controller.StrangerCallLogActivity;

/**
 * The top bar of the stranger call-log screen: back closes it; the right button offers to save
 * the number to the contacts while it matches none.
 */
public class StrangerBarClickListener implements View.OnClickListener {
    final StrangerCallLogActivity activity;

    public StrangerBarClickListener(StrangerCallLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_right) {
            if (!StrangerCallLogActivity.isContactKnown(activity)) {
                StrangerCallLogActivity.showAddContactDialog(activity);
            }
        } else if (v.getId() == R.id.btn_left) {
            activity.finish();
        }
    }
}
