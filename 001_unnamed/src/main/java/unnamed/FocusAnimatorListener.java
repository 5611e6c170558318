package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.tencent.secondw3d.scanface.controller.CameraScanActivity;

/**
 * The focus mark has faded out: it is hidden and made opaque for the next focus.
 */
public class FocusAnimatorListener extends AnimatorListenerAdapter {

    final CameraScanActivity activity;

    public FocusAnimatorListener(CameraScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        CameraScanActivity.hideFocusIndicator(this.activity);
    }
}
