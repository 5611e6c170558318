package unnamed;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/**
 * View property helpers for the call screens' animations (scale and alpha through the animation
 * library, so they also work on old platforms) and the visibility logged by their listeners.
 */
public class ViewAnimationUtils {

    /** The view's visibility, or -1 for a missing view. */
    public static int getVisibility(View view) {
        return view == null ? -1 : view.getVisibility();
    }

    public static float getAlpha(View view) {
        return ViewHelper.getAlpha(view);
    }

    public static void setAlpha(View view, float alpha) {
        ViewHelper.setAlpha(view, alpha);
    }

    public static void setScaleX(View view, float scale) {
        ViewHelper.setScaleX(view, scale);
    }

    public static void setScaleY(View view, float scale) {
        ViewHelper.setScaleY(view, scale);
    }
}
