package unnamed;

import android.view.View;

import com.tencent.wecall.voip.video.FacetimeLayout;

/**
 * FacetimeLayout lays its video views out again once the small video view has come or gone.
 */
public class SmallViewTransitionListener implements ViewTransition.Listener {
    final FacetimeLayout layout;

    public SmallViewTransitionListener(FacetimeLayout layout) {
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
