/*
 * Dialog listener for the intercept screen. It opens the permission guide for the activity when
 * the button reporting -2 is pressed; other buttons do nothing here.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.setting.controller.SettingInterceptActivity;

public class InterceptPermissionDialogListener implements DialogInterface.OnClickListener {

    final SettingInterceptActivity activity;

    public InterceptPermissionDialogListener(SettingInterceptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == -2) {
            PhoneBookUtils.openPermissionGuide(activity);
        }
    }
}
