package unnamed;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Animates one view between two states taken around a layout change: saveStartState before the
 * change, saveEndState after it, then start. A view that appears fades in, one that goes fades
 * out (and only then takes its end visibility); the listener hears which it was at the end.
 */
public class ViewTransition {

    private static final long DURATION = 200L;
    private final View view;
    private ViewActionListener listener;
    private int startVisibility;
    private int endVisibility;

    public ViewTransition(View view) {
        this.view = view;
    }

    public void setListener(ViewActionListener listener) {
        this.listener = listener;
    }

    public void saveStartState() {
        startVisibility = view != null ? view.getVisibility() : View.GONE;
    }

    public void saveEndState() {
        endVisibility = view != null ? view.getVisibility() : View.GONE;
    }

    public void start() {
        if (view == null || startVisibility == endVisibility) {
            return;
        }
        final boolean appearing = endVisibility == View.VISIBLE;
        if (!appearing) {
            // keep the view on screen while it fades
            view.setVisibility(View.VISIBLE);
        }
        ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", appearing ? 0f : 1f, appearing ? 1f : 0f);
        fade.setDuration(DURATION);
        fade.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(endVisibility);
                com.nineoldandroids.view.ViewHelper.setAlpha(view, 1f);
                if (listener != null) {
                    if (appearing) {
                        listener.onEnter(view);
                    } else {
                        listener.onExit(view);
                    }
                }
            }
        });
        fade.start();
    }
}
