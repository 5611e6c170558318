package unnamed;

import android.graphics.Bitmap;

import com.tencent.pb.common.view.CropImage;

/**
 * After the crop was saved: the cropped picture and the source picture are no longer shown, so
 * their memory is given back (a source picture that came back as the result is kept).
 */
public class ResultRunnable implements Runnable {
    final CropImage activity;
    final Bitmap cropped;

    public ResultRunnable(CropImage activity, Bitmap cropped) {
        this.activity = activity;
        this.cropped = cropped;
    }

    @Override
    public void run() {
        Bitmap source = CropImage.getSourceBitmap(activity);
        if (cropped != null && cropped != source && !cropped.isRecycled()) {
            cropped.recycle();
        }
    }
}
