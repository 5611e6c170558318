package unnamed;

import android.view.View;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.controller.ChangeBoundMobileActivity;

/**
 * The action button: mode 1 binds a mobile (the register screen in that mode), mode 4 picks the
 * friends to tell about the new number, modes 2 and 3 change the bound mobile after a
 * confirmation.
 */
public class ChangeBoundMobileBottomClickListener implements View.OnClickListener {
    final ChangeBoundMobileActivity activity;

    public ChangeBoundMobileBottomClickListener(ChangeBoundMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int mode = ChangeBoundMobileActivity.getBindMode(activity);
        if (mode == 1) {
            PhoneBookUtils.startBindMobileActivity(activity, mode, false, true);
        } else if (mode == 4) {
            activity.openContactSelect();
        } else {
            ChangeBoundMobileActivity.showConfirmDialog(activity);
        }
    }
}
