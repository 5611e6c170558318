package unnamed;

import android.view.View;

import com.tencent.pb.contact.controller.ChangeBoundMobileActivity;

/** The top bar as first set up: its back (or close) control leaves the screen. */
public class ChangeBoundMobileClickListener implements View.OnClickListener {
    final ChangeBoundMobileActivity activity;

    public ChangeBoundMobileClickListener(ChangeBoundMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
