/*
 * Forwards enter and exit events for the secondary view to the layout's onSecondaryViewEnter and
 * onSecondaryViewExit.
 */
package unnamed;

import android.view.View;

import com.tencent.wecall.voip.video.FacetimeLayout;

public class SecondaryViewActionListener implements ViewActionListener {

    final FacetimeLayout layout;

    public SecondaryViewActionListener(FacetimeLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void onEnter(View view) {
        layout.onSecondaryViewEnter();
    }

    @Override
    public void onExit(View view) {
        layout.onSecondaryViewExit();
    }

}
