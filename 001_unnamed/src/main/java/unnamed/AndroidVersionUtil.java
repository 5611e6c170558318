/*
 * Reports whether the device's API level is at or above the given SDK level.
 */
package unnamed;

import android.os.Build;

public class AndroidVersionUtil {
    public static boolean isSdkAtLeast(int targetSdk) {
        return Build.VERSION.SDK_INT >= targetSdk;
    }
}
