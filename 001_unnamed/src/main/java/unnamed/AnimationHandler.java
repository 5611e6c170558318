package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.common.view.CropImageView;

/**
 * Runs one step of a CropImageView's return animation per message (sent by the view's animation
 * timer), until no direction is left animating.
 */
public class AnimationHandler extends Handler {
    public static final int MSG_STEP = 1;
    final CropImageView view;

    public AnimationHandler(CropImageView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_STEP) {
            return;
        }
        if (CropImageView.isAnimatingLeft(view) || CropImageView.isAnimatingRight(view)
                || CropImageView.isAnimatingUp(view) || CropImageView.isAnimatingDown(view)) {
            CropImageView.runAnimateStep(view);
        }
    }
}
