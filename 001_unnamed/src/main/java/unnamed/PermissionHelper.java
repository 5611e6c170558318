package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Checks the app's permissions and hands the answer to a callback on the main thread. The app
 * declares its permissions at install time, so nothing is requested at run time: a callback is told
 * whether every permission it asked for is held.
 */
public class PermissionHelper {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * One callback for every permission answer. The callers override whichever of the hooks they
     * know; each hook passes the answer on to the next, so every override is reached.
     */
    public static abstract class AudioCallback {
        public void onPermissionResult(boolean granted) {
            onStateChanged(granted);
        }

        public void onStateChanged(boolean granted) {
            onScreenStateChanged(granted);
        }

        public void onScreenStateChanged(boolean granted) {
            onResult(granted);
        }

        public void onResult(boolean granted) {
        }
    }

    /**
     * An activity that receives the answer of a permission request.
     */
    public interface ResultCallback {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    public static boolean hasPermission(Context context, String permission) {
        if (context == null || permission == null) {
            return false;
        }
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Tells the callback, if any, whether all the given permissions are held. With no permission
     * named the answer is true.
     */
    public static void checkPermission(Context context, AudioCallback callback, String... permissions) {
        boolean granted = true;
        if (permissions != null) {
            for (String permission : permissions) {
                granted &= hasPermission(context, permission);
            }
        }
        deliver(callback, granted);
    }

    public static void checkRecordPermission(Context context, AudioCallback callback) {
        checkPermission(context, callback, "android.permission.RECORD_AUDIO");
    }

    public static void requestPermission(Context context, AudioCallback callback) {
        checkPermission(context, callback);
    }

    public static void runWhenReady(Context context, AudioCallback callback) {
        checkPermission(context, callback);
    }

    public static void runWithPermission(Activity activity, AudioCallback callback) {
        checkPermission(activity, callback);
    }

    private static void deliver(final AudioCallback callback, final boolean granted) {
        if (callback == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onPermissionResult(granted);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onPermissionResult(granted);
                }
            });
        }
    }
}
