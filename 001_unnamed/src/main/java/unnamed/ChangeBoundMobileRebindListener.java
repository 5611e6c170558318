package unnamed;

import android.view.View;

import com.tencent.pb.contact.controller.ChangeBoundMobileActivity;

/** The action button before refreshViews sets its own listener: asks to confirm the rebind. */
public class ChangeBoundMobileRebindListener implements View.OnClickListener {
    final ChangeBoundMobileActivity activity;

    public ChangeBoundMobileRebindListener(ChangeBoundMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ChangeBoundMobileActivity.showConfirmDialog(activity);
    }
}
