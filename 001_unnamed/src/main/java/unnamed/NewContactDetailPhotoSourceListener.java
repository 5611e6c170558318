package unnamed;

import android.content.DialogInterface;
import com.tencent.pb.contact.controller.NewContactDetailActivity;

/**
 * Item 0 takes a photo with the camera, item 1 picks one from the gallery.
 */
public class NewContactDetailPhotoSourceListener implements DialogInterface.OnClickListener {
    final NewContactDetailActivity activity;

    public NewContactDetailPhotoSourceListener(NewContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TakePhotoUtil helper = NewContactDetailActivity.getPhotoHelper(activity);
        if (which == 0) {
            HeadImageLoader.startActivityOrToast(activity, helper);
        } else if (which == 1) {
            HeadImageLoader.tryStartActivity(activity, helper);
        }
    }
}
