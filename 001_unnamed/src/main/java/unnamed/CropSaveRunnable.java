package unnamed;

import android.graphics.Bitmap;

import com.tencent.pb.common.view.CropImage;

/** The save step of CropImage, run on the progress thread. */
public class CropSaveRunnable implements Runnable {
    final CropImage activity;
    final Bitmap bitmap;

    public CropSaveRunnable(CropImage activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        CropImage.performSave(activity, bitmap);
    }
}
