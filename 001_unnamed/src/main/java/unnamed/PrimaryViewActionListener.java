/*
 * Forwards enter and exit events for the primary view to the layout's onPrimaryViewEnter and
 * onPrimaryViewExit.
 */
package unnamed;

import android.view.View;

import com.tencent.wecall.voip.video.FacetimeLayout;

public class PrimaryViewActionListener implements ViewActionListener {

    final FacetimeLayout layout;

    public PrimaryViewActionListener(FacetimeLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void onEnter(View view) {
        layout.onPrimaryViewEnter();
    }

    @Override
    public void onExit(View view) {
        layout.onPrimaryViewExit();
    }

}
