/*
 * Shows a notice dialog when the about logo is long-pressed.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.setting.controller.SettingAboutActivity;

public class SettingAboutLogoLongClickListener implements View.OnLongClickListener {
    final SettingAboutActivity activity;

    public SettingAboutLogoLongClickListener(SettingAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        PhoneBookUtils.showPmNoticeDialog(activity);
        // Returning false leaves the long press unconsumed, so the view may also deliver a normal
        // click.
        return false;
    }
}
