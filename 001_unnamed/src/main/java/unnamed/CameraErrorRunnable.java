/*
 * Handles a camera failure when run. It logs the event and shows a long toast. If the layout has a
 * host context, it shows the camera-init-failed dialog on that context with no click listener.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.voip.video.FacetimeLayout;

public class CameraErrorRunnable implements Runnable {

    final FacetimeLayout layout;

    public CameraErrorRunnable(FacetimeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        Log.d(FacetimeLayout.getLogTag(), "onCameraError");
        ToastUtil.show(R.string.camera_error, Toast.LENGTH_LONG);
        // The host context must be an Activity, because it is cast without a check.
        if (FacetimeLayout.getHostContext(layout) != null) {
            PhoneBookUtils.showCameraInitFailedDialog((Activity) FacetimeLayout.getHostContext(layout),
                    (DialogInterface.OnClickListener) null);
        }
    }

}
