/*
 * Forwards each float a ValueAnimator produces to the owning window's setAnimationProgress. During
 * a fade-in from 0 to 1, the window receives every intermediate value.
 */
package unnamed;

import android.animation.ValueAnimator;

class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final DualSimSelectWindow owner;

    AnimationUpdateListener(DualSimSelectWindow window) {
        this.owner = window;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast assumes a float animator, which is what DualSimSelectWindow.animateAlpha builds
        // with ofFloat.
        float alpha = ((Float)animation.getAnimatedValue()).floatValue();
        this.owner.setAnimationProgress(alpha);
    }
}
