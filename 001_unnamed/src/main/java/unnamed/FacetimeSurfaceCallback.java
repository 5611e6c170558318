/*
 * Surface holder callback that tells an optional ready listener when the surface is created.
 * Surface changes and destruction do nothing.
 */
package unnamed;

import android.view.SurfaceHolder;

import com.tencent.wecall.voip.video.FacetimeLayout;

public class FacetimeSurfaceCallback implements SurfaceHolder.Callback {

    final FacetimeLayout layout;

    final SurfaceReadyListener readyListener;

    public FacetimeSurfaceCallback(FacetimeLayout layout, SurfaceReadyListener readyListener) {
        super();
        this.layout = layout;
        this.readyListener = readyListener;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // With a null listener, creation is ignored too.
        if (this.readyListener != null) {
            readyListener.onSurfaceReady();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

}
