/*
 * Dialog listener that opens SettingAutoAddPrefixionActivity when the negative button is pressed.
 * The positive button and any other button index do nothing, and the dialog itself is never
 * touched here.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.setting.controller.SettingAutoAddPrefixionActivity;

public class AutoAddPrefixDialogClick implements DialogInterface.OnClickListener {
    final SuperActivity activity;

    public AutoAddPrefixDialogClick(SuperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                // The negative button, not the positive one, is the action that leads to the
                // settings screen.
                final Intent autoprefixIntent = new Intent(activity, SettingAutoAddPrefixionActivity.class);
                activity.startActivity(autoprefixIntent);
                break;
            default:
                break;
        }
    }
}
