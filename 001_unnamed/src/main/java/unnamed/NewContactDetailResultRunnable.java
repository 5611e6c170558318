package unnamed;

import android.net.Uri;
import com.tencent.pb.contact.controller.NewContactDetailActivity;

/**
 * The camera returned a photo: it goes to the crop screen (result 6021).
 */
public class NewContactDetailResultRunnable implements Runnable {
    final NewContactDetailActivity activity;

    public NewContactDetailResultRunnable(NewContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TakePhotoUtil helper = NewContactDetailActivity.getPhotoHelper(activity);
        if (helper != null && helper.getTempPhotoFile() != null) {
            activity.startActivityForResult(helper.createCropIntent(Uri.fromFile(helper.getTempPhotoFile()), true), 6021);
        }
    }
}
