package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.tencent.pb.common.util.PhoneBookUtils;

/**
 * The default display's whole size in pixels, system bars included: the real metrics, or before
 * Android 4.2 the raw size the display reports (hidden getRawWidth/getRawHeight), else its metrics.
 */
public class DisplayInfo {
    private static final DisplayInfo instance = new DisplayInfo();

    public static DisplayInfo getInstance() {
        return instance;
    }

    private Display display() {
        WindowManager wm = (WindowManager) PhoneBookUtils.APPLICATION_CONTEXT.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay();
    }

    private float size(boolean height) {
        Display display = display();
        DisplayMetrics metrics = new DisplayMetrics();
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(metrics);
            return height ? metrics.heightPixels : metrics.widthPixels;
        }
        try {
            Object raw = Display.class.getMethod(height ? "getRawHeight" : "getRawWidth").invoke(display);
            return ((Integer) raw).floatValue();
        } catch (Exception e) {
            display.getMetrics(metrics);
            return height ? metrics.heightPixels : metrics.widthPixels;
        }
    }

    public float getWidth() {
        return size(false);
    }

    public float getHeight() {
        return size(true);
    }
}
