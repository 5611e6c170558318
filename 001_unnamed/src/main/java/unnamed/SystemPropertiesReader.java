/*
 * Reads platform system properties through the hidden SystemProperties.get(String), looked up by
 * reflection once at class load. getString invokes it as a static call and returns an empty string
 * in place of null. Any reflection failure, including a method that never resolved, is logged and
 * also gives an empty string, so lookups never throw.
 */
package unnamed;

import android.util.Log;

import java.lang.reflect.Method;

public class SystemPropertiesReader {
    private static Class<?> systemPropertiesClass = null;
    private static Method getMethod = null;

    static {
        try {
            systemPropertiesClass = Class.forName("android.os.SystemProperties");
            getMethod = systemPropertiesClass.getDeclaredMethod("get", new Class[]{String.class});
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("SystemPropertiesW", "init" + e);
        }
    }

    private static Object invoke(Method method, Object... args) {
        Object objRet = null;
        try {
            return method.invoke(null, args);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.w("SystemPropertiesW", "invoke" + method + e);
            return objRet;
        }
    }

    public static String getString(String key) {
        Object obj = invoke(getMethod, key);
        return obj == null ? "" : obj.toString();
    }
}
