package unnamed;

import android.view.View;

/** Sets a view's alpha at once (MaskedImageView greys an avatar out at half alpha). */
public final class AlphaAnimator {

    private AlphaAnimator() {
    }

    public static void setViewAlpha(View view, float alpha) {
        if (view != null) {
            view.setAlpha(alpha);
        }
    }
}
