package unnamed;

import android.view.View;

/**
 * The conversation panel's slide position (horizontal translation) that its open and close
 * animations drive; API 11 and up.
 */
public final class ViewPropertyHelper {
    private ViewPropertyHelper() {
    }

    public static float getAlpha(View view) {
        return view.getTranslationX();
    }

    public static void setAlpha(View view, float value) {
        view.setTranslationX(value);
    }
}
