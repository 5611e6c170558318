package unnamed;

import android.view.View;

import com.tencent.pb.contact.controller.NoneContactTipsActivity;

/**
 * The button of the no-contacts tip opens the page that finds the contacts again.
 */
public class NoneContactTipsButtonListener implements View.OnClickListener {
    final NoneContactTipsActivity activity;

    public NoneContactTipsButtonListener(NoneContactTipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NoneContactTipsActivity.openImportPageFor(activity);
    }
}
