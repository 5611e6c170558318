/*
 * Holds int codes for platform kinds, from 0 for unknown up to 3.
 */
package NORVANO;

import java.io.Serializable;

public final class PLATFORM_TYPE implements Serializable {
	public static final int _PLATFORM_ANDROID = 2;
	public static final int _PLATFORM_IPHONE = 1;
	public static final int _PLATFORM_UNKNOWN = 0;
	public static final int _PLATFORM_WIN8 = 3;
}
