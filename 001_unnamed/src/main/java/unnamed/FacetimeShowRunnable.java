/*
 * Runnable that, when run, calls setViewShow(true) on the given layout.
 */
package unnamed;

import com.tencent.wecall.voip.video.FacetimeLayout;

public class FacetimeShowRunnable implements Runnable {

    final FacetimeLayout layout;

    public FacetimeShowRunnable(FacetimeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.setViewShow(true);
    }

}
