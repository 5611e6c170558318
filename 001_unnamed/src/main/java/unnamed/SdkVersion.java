/*
 * Static checks of the running device's API level against Gingerbread, Honeycomb and Honeycomb
 * MR1; ImageWorker uses the Honeycomb check to pick its drawable type.
 */
package unnamed;

import android.os.Build;

/** 
 * Class containing some static utility methods.
 */
public class SdkVersion {

	public static boolean isGingerbreadOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}

	public static boolean isHoneycombOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	public static boolean isHoneycombMr1OrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
	}
}
