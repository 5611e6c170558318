package unnamed;

import android.content.Context;

import com.tencent.pb.common.util.PhoneBookUtils;

/**
 * Converts between dp and pixels with the display density of the application (or the given
 * context). Results are rounded to the nearest pixel.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    private static float density(Context context) {
        Context c = context != null ? context : PhoneBookUtils.APPLICATION_CONTEXT;
        return c == null ? 1.0f : c.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(Context context, float dp) {
        return round(dp * density(context));
    }

    public static int dpToPx(float dp) {
        return dpToPx(null, dp);
    }

    public static int dipToPx(float dp) {
        return dpToPx(null, dp);
    }

    public static int toPixelSize(float dp) {
        return dpToPx(null, dp);
    }

    public static int toPixels(float dp) {
        return dpToPx(null, dp);
    }

    public static int dip2px(float dp) {
        return dpToPx(null, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static float getDensity() {
        return density(null);
    }

    /**
     * Writes the width and height of the default display, in pixels, into size.
     */
    public static void getScreenSize(Context context, android.graphics.Point size) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        size.set(metrics.widthPixels, metrics.heightPixels);
    }

    public static int pxToDp(Context context, float px) {
        return round(px / density(context));
    }

    public static int round(float value) {
        return (int) (value + (value >= 0 ? 0.5f : -0.5f));
    }

    /**
     * Opens the value (a web address, mail or phone uri) with the app that the system picks; throws
     * ActivityNotFoundException when none can.
     */
    public static void openWithSystem(Context context, String value, String mimeType) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
        android.net.Uri uri = android.net.Uri.parse(value);
        if (mimeType != null) {
            intent.setDataAndType(uri, mimeType);
        } else {
            intent.setData(uri);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
