package unnamed;

import android.view.View;

import com.tencent.pb.contact.controller.ChangeBoundMobileActivity;

/** The top bar after refreshViews: back (or close) leaves the screen, unless a request is waiting. */
public class ChangeBoundMobileBackListener implements View.OnClickListener {
    final ChangeBoundMobileActivity activity;

    public ChangeBoundMobileBackListener(ChangeBoundMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
