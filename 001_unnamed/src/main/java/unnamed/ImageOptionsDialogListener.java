/*
 * Handles clicks in the list built by showImageOptionsDialog. Item 0 runs the camera flow, item 1
 * runs the pick flow, and item 2 runs the stored action when one was given. Any other index is
 * ignored.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

final class ImageOptionsDialogListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final TakePhotoUtil options;
    final Runnable action;

    ImageOptionsDialogListener(Activity activity, TakePhotoUtil options, Runnable action) {
        this.activity = activity;
        this.options = options;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                HeadImageLoader.startActivityOrToast(activity, options);
                break;
            case 1:
                HeadImageLoader.tryStartActivity(activity, options);
                break;
            case 2:
                if (action != null) {
                    action.run();
                }
                break;
            default:
                break;
        }
    }
}
