package unnamed;

import android.view.animation.Interpolator;

/**
 * The swing of a dropped card (FreedropAnimLayout): the rotation goes back to 0 like a hanging
 * card that swings past the rest position a few times with a shrinking amplitude.
 * f(t) = 1 - cos(2.5 * PI * t) * e^(-4t), f(0) = 0, f(1) close to 1.
 */
public class RotationInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        if (input >= 1f) {
            return 1f;
        }
        double t = input;
        return (float) (1.0 - Math.cos(2.5 * Math.PI * t) * Math.exp(-4.0 * t));
    }
}
