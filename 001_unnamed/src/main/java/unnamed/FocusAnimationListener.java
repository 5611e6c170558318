package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.tencent.pb.camera.controller.MMCameraActivity;

/**
 * The focus frame has faded out after focusing: it goes, and is opaque again for the next tap.
 */
public class FocusAnimationListener extends AnimatorListenerAdapter {
    final MMCameraActivity activity;

    public FocusAnimationListener(MMCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        View focusView = MMCameraActivity.getFocusView(activity);
        if (focusView != null) {
            focusView.setVisibility(View.GONE);
            focusView.setAlpha(1.0f);
        }
    }
}
