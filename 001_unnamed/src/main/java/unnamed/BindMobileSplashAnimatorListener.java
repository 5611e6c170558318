package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.tencent.pb.contact.controller.BindMobileSplashScreen;

/**
 * Once the entry animation of the bind-mobile splash has played, the work put off for it (the main view and the
 * contact and SMS resources) is done.
 */
public class BindMobileSplashAnimatorListener extends AnimatorListenerAdapter {
    final BindMobileSplashScreen activity;

    public BindMobileSplashAnimatorListener(BindMobileSplashScreen activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        BindMobileSplashScreen.accessResetBindStatus(activity);
    }
}
