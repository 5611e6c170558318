package unnamed;

import android.view.animation.Animation;

import com.tencent.pb.contact.view.ChangeCardDraggerView;

/**
 * While the exchange screen's card slides closed, its dragger takes no touches.
 */
public class CollapseAnimationListener implements Animation.AnimationListener {
    final ChangeCardDraggerView view;

    public CollapseAnimationListener(ChangeCardDraggerView view) {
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
