package unnamed;

import android.view.View;

import com.tencent.pb.contact.controller.NoneContactTipsActivity;

/**
 * The back button of the no-contacts tip closes it.
 */
public class NoneContactTipsCloseListener implements View.OnClickListener {
    final NoneContactTipsActivity activity;

    public NoneContactTipsCloseListener(NoneContactTipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
