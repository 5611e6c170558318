package unnamed;

import com.tencent.wecall.voip.video.FacetimeLayout;

/**
 * The rest of FacetimeLayout.stopRecv on the main thread: the capture is released when nothing is
 * sent or received any more, and the views follow the new state.
 */
public class StopRecvRunnable implements Runnable {
    final FacetimeLayout layout;

    public StopRecvRunnable(FacetimeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.checkClean();
        layout.updateRenderAndView(true);
    }
}
