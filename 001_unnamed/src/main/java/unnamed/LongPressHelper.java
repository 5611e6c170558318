package unnamed;

import android.view.View;
import android.view.ViewConfiguration;

/**
 * Long-press detection for a container view (TouchableRelativeLayout / TouchableLinearLayout):
 * checkForLongClick starts the timer on touch down, cancelLongPress stops it; when it fires the
 * view performs its long click, and isLongPressPerformed tells the rest of the gesture so.
 */
public class LongPressHelper implements Runnable {
    private final View view;
    private final boolean enabled;
    private boolean pending;
    private boolean performed;

    public LongPressHelper(View view, boolean enabled) {
        this.view = view;
        this.enabled = enabled;
    }

    /** delayOffset ms are taken off the system long-press timeout. */
    public void checkForLongClick(int delayOffset) {
        cancelLongPress();
        if (!enabled) {
            return;
        }
        pending = true;
        view.postDelayed(this, Math.max(0, ViewConfiguration.getLongPressTimeout() - delayOffset));
    }

    public void cancelLongPress() {
        if (pending) {
            view.removeCallbacks(this);
            pending = false;
        }
        performed = false;
    }

    public boolean isLongPressPerformed() {
        return performed;
    }

    @Override
    public void run() {
        pending = false;
        if (view.getParent() != null && view.isShown()) {
            performed = view.performLongClick();
        }
    }
}
