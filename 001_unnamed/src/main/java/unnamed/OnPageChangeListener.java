package unnamed;

import com.tencent.pb.msg.view.HScrollView;
import com.tencent.pb.msg.view.IHScrollView;

/**
 * Told by a sliding row (HScrollView) about its pages: the page changed, the scroll state changed,
 * a screen was selected.
 */
public interface OnPageChangeListener {
    void onPageChanged(int oldScreen, int newScreen);

    void onPageStateChanged(HScrollView view, int state);

    void onScreenSelected(IHScrollView view, int screen);
}
