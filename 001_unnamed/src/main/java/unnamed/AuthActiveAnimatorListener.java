package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.tencent.pb.contact.controller.AuthActiveActivity;

/**
 * Once the entry animation of the sign-in screen has played, the work put off for it (the main view and the
 * contact and SMS resources) is done.
 */
public class AuthActiveAnimatorListener extends AnimatorListenerAdapter {
    final AuthActiveActivity activity;

    public AuthActiveAnimatorListener(AuthActiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        AuthActiveActivity.callClearWxSession(activity);
    }
}
