package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.tencent.pb.camera.controller.MMCameraActivity;

/**
 * The taken picture has shrunk and slid away: the camera screen closes (back to the call).
 */
public class PreviewShrinkListener extends AnimatorListenerAdapter {
    final MMCameraActivity activity;

    public PreviewShrinkListener(MMCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        MMCameraActivity.requestClose(activity, true);
    }
}
