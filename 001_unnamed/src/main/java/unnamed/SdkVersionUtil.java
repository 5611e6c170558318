/*
 * Reports whether the running Android API level is at least the given level.
 */
package unnamed;

import android.os.Build;

public class SdkVersionUtil {
  public static boolean isSdkAtLeast(int sdk) {
    return Build.VERSION.SDK_INT >= sdk;
  }

}
