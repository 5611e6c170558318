package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tencent.pb.contact.controller.BusinessCardPreviewActivity;

/** A single tap on the card preview closes it (unless the card is still loading). */
public class BusinessCardGestureListener extends GestureDetector.SimpleOnGestureListener {
    final BusinessCardPreviewActivity activity;
    final BitmapHolder holder;

    public BusinessCardGestureListener(BusinessCardPreviewActivity activity, BitmapHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (holder.bitmap != null) {
            activity.finish();
        }
        return true;
    }
}
