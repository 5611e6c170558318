package unnamed;

import android.content.Context;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * The animations of a video share: the small view fades in and out, the share button grows in
 * (0 to 0.7 of its size the first time, back to full on later shows) and shrinks away.
 */
public class ShareViewAnimator {

    private static final long DURATION = 300L;

    public static void showSmallView(Context context, View smallView) {
        smallView.setVisibility(View.VISIBLE);
        ObjectAnimator fade = ObjectAnimator.ofFloat(smallView, "alpha", 0f, 1f);
        fade.setDuration(DURATION);
        fade.start();
    }

    public static void hideSmallView(Context context, final View smallView) {
        ObjectAnimator fade = ObjectAnimator.ofFloat(smallView, "alpha", 1f, 0f);
        fade.setDuration(DURATION);
        fade.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                smallView.setVisibility(View.INVISIBLE);
                com.nineoldandroids.view.ViewHelper.setAlpha(smallView, 1f);
            }
        });
        fade.start();
    }

    /** The button's first appearance: it grows from nothing to 0.7 of its size. */
    public static void playShareButtonEnter(View button) {
        scale(button, 0f, 0.7f, DURATION, null);
    }

    /** Later appearances: the button and its background come back to full size. */
    public static void playShareButtonShow(View button, View background) {
        scale(button, 0.7f, 1f, DURATION, null);
        scale(background, 0.8f, 1f, DURATION, null);
    }

    /** The button and its background shrink away, then the layout holding them goes. */
    public static void hideShareButton(Context context, View button, View background, final View layout) {
        scale(background, 1f, 0.8f, DURATION, null);
        scale(button, 1f, 0f, DURATION, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                layout.setVisibility(View.GONE);
            }
        });
    }

    private static void scale(View view, float from, float to, long duration, Animator.AnimatorListener listener) {
        if (view == null) {
            return;
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", from, to), ObjectAnimator.ofFloat(view, "scaleY", from, to));
        set.setDuration(duration);
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }
}
