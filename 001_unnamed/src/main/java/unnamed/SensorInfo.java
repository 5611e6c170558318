package unnamed;

import android.content.Context;
import android.view.WindowManager;

import com.tencent.pb.common.util.PhoneBookUtils;

/**
 * The device's direction as the video engine takes it: the display rotation in quarter turns
 * (0 upright, 1 = 90 degrees, 2 = 180, 3 = 270).
 */
public class SensorInfo {

    public int getDirection() {
        try {
            WindowManager wm = (WindowManager) PhoneBookUtils.APPLICATION_CONTEXT.getSystemService(Context.WINDOW_SERVICE);
            return wm.getDefaultDisplay().getRotation();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
