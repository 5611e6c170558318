/*
 * Handles the photo viewer's buttons: the return button closes the activity, and the save button
 * starts a SaveImageTask for the viewer's image uri.
 */
package unnamed;

import android.graphics.RectF;
import android.net.Uri;
import android.view.View;

import com.tencent.pb.msg.controller.ViewPhotoActivity;

public class PhotoClickListener implements View.OnClickListener {
    
    final ViewPhotoActivity activity;
    
    public PhotoClickListener(ViewPhotoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.viewphoto_returnBtn:
            activity.finish();
            break;
        
        case R.id.viewphoto_save_picture: {
            RectF rectF = activity.previewImageView.getBitmapRect();
            boolean showReuslt = false;
            if (rectF != null) {
                final int PIXELS = 600 * 600;
                // The progress dialog is shown only for an image whose drawn rectangle covers at
                // least 360000 pixels. 800x450 qualifies and 500x700 (350000) does not; a null
                // rectangle means no dialog.
                if (rectF.width() * rectF.height() >= PIXELS) {
                    showReuslt = true;
                }
            }

            new SaveImageTask(activity, showReuslt).execute(activity,
                    new Uri[]{ViewPhotoActivity.getUri(activity)});
            break;
        }
        
        default:
            break;
        }
    }
    
}
