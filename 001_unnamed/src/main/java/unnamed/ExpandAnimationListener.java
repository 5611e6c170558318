package unnamed;

import android.view.animation.Animation;

import com.tencent.pb.contact.view.ChangeCardDraggerView;

/**
 * While the exchange screen's card slides open, its dragger takes no touches.
 */
public class ExpandAnimationListener implements Animation.AnimationListener {
    final ChangeCardDraggerView view;

    public ExpandAnimationListener(ChangeCardDraggerView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setDraggerBtnEnable(false);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setDraggerBtnEnable(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
