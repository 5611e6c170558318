package unnamed;

import android.view.View;
import com.tencent.pb.contact.controller.NewContactDetailActivity;

/**
 * The recent-dial button calls the number this screen was opened for.
 */
public class NewContactDetailRecentDialListener implements View.OnClickListener {
    final NewContactDetailActivity activity;

    public NewContactDetailRecentDialListener(NewContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = NewContactDetailActivity.getMarkedPhoneNumber(activity);
        if (!StringUtils.isTrimmedEmpty(phone)) {
            CallNumberHelper.dial(activity, false, phone);
        }
    }
}
