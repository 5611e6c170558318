/*
 * Builds a shake as sixteen 17 ms translations that move a view 12 pixels vertically, horizontally
 * and along both diagonals, returning to the origin after each move. Each step starts where the
 * previous one ended and is delayed by its index times its duration, so the steps play back to
 * back for 272 ms in total.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import java.util.List;

class ShakeAnimationSet extends AnimationSet {

    /**
     * Every odd entry is the origin, so each nonzero offset is one move out and one move back.
     */
    private static final float[][] OFFSETS = {
            { 0, 12 },
            { 0, 0 },
            { 0, -12 },
            { 0, 0 },
            { -12, 0 },
            { 0, 0 },
            { 12, 0 },
            { 0, 0 },
            { 12, 12 },
            { 0, 0 },
            { -12, -12 },
            { 0, 0 },
            { -12, 12 },
            { 0, 0 },
            { 12, -12 },
            { 0, 0 }
    };

    private static final int OFFSET_COUNT = OFFSETS.length;

    public ShakeAnimationSet() {
        // Passing true makes the set's interpolator apply to every child translation.
        super(true);
        buildAnimations();
    }

    public void buildAnimations() {
        List<Animation> animationList = getAnimations();
        animationList.clear();
        float fromXDelta = 0.0f;
        float fromYDelta = 0.0f;
        for (int i = 0; i < OFFSET_COUNT; ++i) {
            float toXDelta = OFFSETS[i % OFFSET_COUNT][0];
            float toYDelta = OFFSETS[i % OFFSET_COUNT][1];
            TranslateAnimation moveAnimation = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
            fromXDelta = toXDelta;
            fromYDelta = toYDelta;

            moveAnimation.setDuration(17);
            // Example: step 5 starts at 5 × 17 = 85 ms, right after step 4 ends.
            moveAnimation.setStartOffset(i * moveAnimation.getDuration());
            addAnimation(moveAnimation);
        }
    }
}
