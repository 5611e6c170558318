/*
 * Reads Android system properties through reflection. The static block looks up
 * android.os.SystemProperties and its one-argument get method once. invoke calls that method
 * statically and logs any failure, including a missing method. getString turns a null result into
 * an empty string.
 */
package unnamed;

import android.util.Log;

import java.lang.reflect.Method;

public class SystemPropertiesHelper {

	private static Class<?> systemPropertiesClass = null;

	private static Method getMethod = null;

	static {
		try {
			systemPropertiesClass = Class.forName("android.os.SystemProperties");

			getMethod = systemPropertiesClass.getDeclaredMethod("get", String.class);
		} catch (Throwable e) {
			e.printStackTrace();
			Log.e("SystemPropertiesW", "init" + e);
		}
	}

	private static Object invoke(Method method, Object... obj) {
		Object result = null;
		try {
			result = method.invoke(null, obj);
		} catch (Throwable e) {
			e.printStackTrace();
			Log.w("SystemPropertiesW", "invoke" + method + e);
		}
		return result;
	}

	public static String getString(String key) {
		Object obj = invoke(getMethod, key);
		return obj == null ? "" : obj.toString();
	}

}
