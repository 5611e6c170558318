package unnamed;

import android.view.View;

import com.tencent.pb.calllog.controller.StrangerCallLogActivity;

/**
 * A long press on the number row copies the number.
 */
public class StrangerLongClickListener implements View.OnLongClickListener {
    final StrangerCallLogActivity activity;

    public StrangerLongClickListener(StrangerCallLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        String phone = StrangerCallLogActivity.getPhoneNumber(activity);
        if (DialHelper.isNegativeCode(phone)) {
            return false;
        }
        StringUtils.copyToClipboard(phone);
        return true;
    }
}
