package unnamed;

import android.view.animation.Animation;
import com.tencent.pb.contact.controller.NewContactDetailActivity;

/**
 * The header animation ended: the screen accepts the next one.
 */
public class NewContactDetailAnimationListener implements android.view.animation.Animation.AnimationListener {
    final NewContactDetailActivity activity;

    public NewContactDetailAnimationListener(NewContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        NewContactDetailActivity.setAnimatingFlag(activity, false);
    }
}
