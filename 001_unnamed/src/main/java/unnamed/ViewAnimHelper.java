package unnamed;

import android.view.View;

/**
 * Stops the animation running on a view (a view that is not there is skipped).
 */
public class ViewAnimHelper {
    public static void stopAnimation(View view) {
        if (view != null) {
            view.clearAnimation();
            view.animate().cancel();
        }
    }
}
