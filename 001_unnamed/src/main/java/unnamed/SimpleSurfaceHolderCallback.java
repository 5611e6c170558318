/*
 * SurfaceCallback that only logs each surface lifecycle event under its own tag. The methods are
 * public and do no other work, so a subclass can override just the ones it needs.
 */
package unnamed;

import android.view.SurfaceHolder;

import com.tencent.pb.common.util.Log;

public class SimpleSurfaceHolderCallback implements SurfaceCallback {

    protected final String TAG = "SimpleSurfaceHolderCallback";

    public void surfaceCreated(SurfaceHolder paramSurfaceHolder) {
        Log.i(TAG, "surfaceCreated");

    }

    public void surfaceChanged(SurfaceHolder paramSurfaceHolder, int format, int w, int h) {
        Log.i(TAG, "surfaceChanged");

    }

    public void surfaceDestroyed(SurfaceHolder paramSurfaceHolder) {
        Log.i(TAG, "surfaceDestroyed");

    }

}
