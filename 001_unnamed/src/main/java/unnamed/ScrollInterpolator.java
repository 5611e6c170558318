package unnamed;

import android.view.animation.Interpolator;

/**
 * PagedView's page fling: fast at first, easing out to the page edge (quintic ease-out).
 */
public class ScrollInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float t) {
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    }
}
