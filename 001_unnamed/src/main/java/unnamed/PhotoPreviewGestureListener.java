package unnamed;

import android.content.DialogInterface;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tencent.pb.R;
import com.tencent.pb.contact.controller.PhotoPreviewActivity;

/**
 * The photo preview's gestures: a single tap closes it; a long press on a real photo (when the
 * menu is allowed) offers to save it.
 */
public class PhotoPreviewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final PhotoPreviewActivity activity;

    public PhotoPreviewGestureListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        activity.finish();
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (activity.usesDefaultPhoto || !PhotoPreviewActivity.isShowPopMenu(activity)) {
            return;
        }
        DialogUtil.showArrayDialog(activity, null, new String[] {activity.getString(R.string.save)},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PhotoPreviewActivity.savePhoto(activity);
                    }
                });
    }
}
