package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.tencent.pb.common.util.PhoneBookUtils;

/**
 * The call screen's answer to a peer's shake: the whole view trembles sideways a few pixels, in
 * step with the vibration, until the call screen cancels it.
 */
public class ShakeState extends Animation {
    private static final int CYCLES = 4;
    private final float amplitude;

    public ShakeState() {
        amplitude = 6 * PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDisplayMetrics().density;
        setDuration(ShakeEngine.vibrationPause + ShakeEngine.vibrationDuration);
        setRepeatCount(INFINITE);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float dx = (float) (amplitude * Math.sin(2 * Math.PI * CYCLES * interpolatedTime));
        t.getMatrix().setTranslate(dx, 0);
    }
}
