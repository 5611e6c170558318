/*
 * Handles a choice in the photo action dialog: index 0 starts photo capture, 1 starts picking an
 * existing photo, and 2 runs the optional extra action, while any other index does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

final class ContactActionClickListener implements android.content.DialogInterface.OnClickListener {

    final Activity activity;
    final TakePhotoHelper item;
    final Runnable onDone;

    ContactActionClickListener(Activity activity, TakePhotoHelper item, Runnable onDone) {
        this.activity = activity;
        this.item = item;
        this.onDone = onDone;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        // The indices follow the item order built in PhotoLoader.showActionDialog, so reordering
        // the items there needs matching changes here.
        switch (i) {
            default:
                break;
            case 0:
                PhotoLoader.startCaptureActivity(activity, item);
                break;
            case 1:
                PhotoLoader.startPickActivity(activity, item);
                break;
            case 2:
                if (onDone != null) {
                    onDone.run();
                }
                break;
        }
    }
}
