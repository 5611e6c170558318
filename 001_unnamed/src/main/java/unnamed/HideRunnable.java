/*
 * Runnable that hides the camera activity's focus view, setting it GONE so it also leaves the
 * layout.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.camera.controller.MMCameraActivity;

public class HideRunnable implements Runnable {
    final MMCameraActivity mActivity;

    public HideRunnable(MMCameraActivity paramMMCameraActivity) {
        mActivity = paramMMCameraActivity;
    }

    public void run() {
        MMCameraActivity.getFocusView(mActivity).setVisibility(View.GONE);
    }
}
