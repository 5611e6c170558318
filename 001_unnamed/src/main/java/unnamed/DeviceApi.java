package unnamed;

import android.os.Build;

/**
 * Device capability detect. Includes utility methods to ensure correct usage of "parallel" APIs
 * which differ between platform versions.
 */
public class DeviceApi {

    public static boolean isApi9OrLater() {
        // API level 9 added File.getUsableSpace; older levels fall back to StatFs.
        return Build.VERSION.SDK_INT >= 9;
    }
}
