/*
 * Carries one video frame, given as width, height and an int array of RGB values. When run, it
 * passes the frame to the activity's current fragment, which is cast to CallScreen without a
 * check.
 */
package unnamed;

import com.tencent.wecall.voip.controller.VoipMainActivity;

public class FaceTimeFrameRunnable
        implements Runnable {
    final VoipMainActivity activity;
    final int height;
    final int[] rgb;
    final int width;

    public FaceTimeFrameRunnable(VoipMainActivity paramVoipMainActivity, int paramInt1, int paramInt2, int[] paramArrayOfInt) {
        activity = paramVoipMainActivity;
        width = paramInt1;
        height = paramInt2;
        // The array is stored as given and not copied, so changes the caller makes before the task
        // runs appear in the frame.
        rgb = paramArrayOfInt;
    }

    @Override
    public void run() {
        ((CallScreen) VoipMainActivity.getCurrentFragment(activity)).updateFacetimeFrame(width, height, rgb);
    }
}
