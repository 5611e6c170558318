package unnamed;

import android.view.View;

import com.tencent.wecall.voip.video.FacetimeLayout;

/**
 * FacetimeLayout lays its video views out again once the share button has come or gone.
 */
public class ShareButtonTransitionListener implements ViewTransition.Listener {
    final FacetimeLayout layout;

    public ShareButtonTransitionListener(FacetimeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onTransitionStart(View view) {
    }

    @Override
    public void onTransitionEnd(View view) {
        layout.requestLayout();
    }
}
