package unnamed;

import android.graphics.drawable.BitmapDrawable;

import com.tencent.pb.contact.controller.BusinessCardPreviewActivity;

/** The card downloaded for the preview is shown in place of the mask. */
public class BusinessCardLoadCallback implements ImageLoadCallback {
    final BusinessCardPreviewActivity activity;

    public BusinessCardLoadCallback(BusinessCardPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallBack(Object key, final BitmapDrawable drawable) {
        if (drawable == null || drawable.getBitmap() == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BusinessCardPreviewActivity.showCard(activity, drawable.getBitmap());
            }
        });
    }
}
