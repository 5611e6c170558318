/*
 * Handles the permission dialog's buttons, and only the negative button acts. It launches the
 * target component held in PermCmdState. On success it records result 2 and saves the component as
 * the permission activity; otherwise it records 0 and clears the target. Other buttons do nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.tencent.pb.common.util.Log;

final class PermDialogClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    PermDialogClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
            default:
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                final String component = PermCmdState.getInstance().getTargetComponent();
                String ret = component;
                // With useDefaultSetting true and no cloud list, the app's own permission screen
                // may open instead of the component, and that still counts as success.
                if (PermActivityUtil.startPermActivity(activity, true, component)) {
                    Log.w("ActivityUtil", "handleAddPermCmpIntent: ", component);
                    PermCmdState.getInstance().setResult(2);
                    PermActivityUtil.setPermComponentNames(component);
                } else {
                    PermCmdState.getInstance().setResult(0);
                    ret = null;
                }
                // ret keeps the component only after a successful launch, so a failed launch
                // leaves no target behind.
                PermCmdState.getInstance().setTargetComponent(ret);
                break;
        }
    }
}
