package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

/**
 * Shows toasts from any thread: the toast is made on the main thread. A duration of
 * Toast.LENGTH_LONG (1) or more shows a long toast, anything else a short one. Debug toasts show
 * only while the debug log is open.
 */
public final class ToastUtil {

    private static Handler sHandler;

    private ToastUtil() {
    }

    private static Context context() {
        return PhoneBookUtils.APPLICATION_CONTEXT;
    }

    private static synchronized Handler handler() {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }

    private static String text(int resId, Object... args) {
        Context context = context();
        if (context == null) {
            return null;
        }
        return args == null || args.length == 0 ? context.getString(resId) : context.getString(resId, args);
    }

    private static void showNow(final Context context, final CharSequence text, final int duration,
            final int gravity, final int yOffset) {
        if (context == null || text == null) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    Toast toast = Toast.makeText(context, text,
                            duration >= Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                    if (gravity != 0) {
                        toast.setGravity(gravity, 0, yOffset);
                    }
                    toast.show();
                } catch (Exception e) {
                    Log.w("ToastUtil", "show", e);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            handler().post(r);
        }
    }

    public static void show(Context context, CharSequence text, int duration) {
        showNow(context, text, duration, 0, 0);
    }

    public static void show(CharSequence text, int duration) {
        show(context(), text, duration);
    }

    public static void show(int resId, int duration) {
        show(text(resId), duration);
    }

    public static void show(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        show(resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        show(context, text, duration);
    }

    public static void showToast(Context context, int resId, int duration) {
        show(context, context.getString(resId), duration);
    }

    public static void showToast(CharSequence text, int duration) {
        show(text, duration);
    }

    public static void showToast(int resId, int duration) {
        show(resId, duration);
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showText(CharSequence text) {
        showText(text, 0);
    }

    public static void showText(CharSequence text, int duration) {
        show(text, duration);
    }

    public static void showText(int resId, int duration) {
        show(resId, duration);
    }

    public static void showTextToast(CharSequence text, int duration) {
        show(text, duration);
    }

    public static void showToastText(CharSequence text, int duration) {
        show(text, duration);
    }

    public static void showTip(CharSequence text, int duration) {
        show(text, duration);
    }

    public static void showMessage(CharSequence text, int duration) {
        show(text, duration);
    }

    public static void showMsg(int resId, int duration) {
        show(resId, duration);
    }

    public static void showMsg(CharSequence text, int duration) {
        show(text, duration);
    }

    public static void showExtra(CharSequence text, int duration) {
        show(text, duration);
    }

    public static void showErrorToast(CharSequence text, int duration) {
        show(text, duration);
    }

    public static void showTextRes(int resId, int duration) {
        show(resId, duration);
    }

    public static void showToastRes(int resId, int duration) {
        show(resId, duration);
    }

    public static void showToastResId(int resId, int duration) {
        show(resId, duration);
    }

    public static void showToastById(int resId, int duration) {
        show(resId, duration);
    }

    public static void showResource(int resId, int duration) {
        show(resId, duration);
    }

    public static void showShortToast(int resId) {
        show(resId, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showTextInContext(Context context, CharSequence text, int duration) {
        show(context, text, duration);
    }

    public static void showCenteredToast(CharSequence text, int duration) {
        showNow(context(), text, duration, Gravity.CENTER, 0);
    }

    public static void showCenteredToast(int resId, int duration) {
        showCenteredToast(text(resId), duration);
    }

    /**
     * durationMs of 3000 or more shows a long toast; gravity and yOffset place it.
     */
    public static void showCustomToast(CharSequence text, int durationMs, int gravity, int yOffset) {
        showNow(context(), text, durationMs >= 3000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT, gravity, yOffset);
    }

    public static void showWithDuration(int durationMs, int resId, Object... args) {
        show(text(resId, args), durationMs >= 3000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static void showTextWithDuration(CharSequence text, int duration) {
        show(text, duration);
    }

    /**
     * The icon resource is shown by the toast's text only; -1 means no icon.
     */
    public static void showIconToast(Context context, int iconResId, CharSequence text, int duration) {
        show(context, text, duration);
    }

    public static void showIconText(Context context, int iconResId, CharSequence text, int duration) {
        show(context, text, duration);
    }

    public static void showTextWithIcon(Context context, int iconResId, CharSequence text, int duration) {
        show(context, text, duration);
    }

    public static void showWithIcon(Context context, int iconResId, CharSequence text, int duration) {
        show(context, text, duration);
    }

    public static void showDebugToast(CharSequence text, int duration) {
        if (Log.isDLogOpened()) {
            show(text, duration);
        }
    }

    public static void showDebugText(CharSequence text, int duration) {
        showDebugToast(text, duration);
    }

    public static void showDebugToastNow(CharSequence text, int duration) {
        showDebugToast(text, duration);
    }

    public static void showToastIfEnabled(Context context, CharSequence text, int duration) {
        if (Log.isDLogOpened()) {
            show(context, text, duration);
        }
    }

    /**
     * Hands a named event with one argument to the EventCenter.
     */
    public static void post(String eventName, int eventId) {
        Object center = ServiceLocator.getService("EventCenter");
        if (center instanceof EventCenter) {
            ((EventCenter) center).dispatchEvent(eventName, eventId, 0, 0, null);
        }
    }

    public static void sendEvent(String eventName, int eventId) {
        post(eventName, eventId);
    }

    public static void showTextRes(int resId) {
        show(resId, Toast.LENGTH_SHORT);
    }

    public static void showToastRes(int resId) {
        show(resId, Toast.LENGTH_SHORT);
    }

    public static void showMessage(int resId, int duration) {
        show(resId, duration);
    }

    public static void showIconToast(CharSequence text, int duration) {
        show(text, duration);
    }

    public static void showMessage(int resId) {
        show(resId, 0);
    }

    /**
     * A toast placed by gravity (17 = Gravity.CENTER).
     */
    public static void showToast(CharSequence text, int duration, int gravity) {
        showNow(context(), text, duration, gravity, 0);
    }
}
