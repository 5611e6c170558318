package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.tencent.pb.common.view.LayoutChangeRelativeLayout;

/**
 * Base of the call floating windows. scheduleRecheck has the window decide on the main thread
 * whether to show (onVisibilityResult; destroyed when no window root is attached yet); the window
 * root reports its layout passes here, which mark the window as on screen; handleVisibility takes
 * the window down.
 */
public abstract class WindowVisibilityChecker implements LayoutChangeRelativeLayout.LayoutChangedListener {
    protected static final String TAG = "WindowVisibilityChecker";
    protected boolean destroyed = true;
    private LayoutChangeRelativeLayout observedLayout;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable recheck = new Runnable() {
        @Override
        public void run() {
            onVisibilityResult(observedLayout == null);
        }
    };

    public void scheduleRecheck() {
        handler.removeCallbacks(recheck);
        handler.post(recheck);
    }

    public abstract void onVisibilityResult(boolean destroyed);

    protected void handleVisibility(boolean destroyed) {
        handler.removeCallbacks(recheck);
        this.destroyed = destroyed;
    }

    @Override
    public void onLayoutChanged() {
        destroyed = false;
    }

    protected LayoutChangeRelativeLayout getObservedLayout() {
        return observedLayout;
    }

    protected void setObservedLayout(LayoutChangeRelativeLayout layout) {
        this.observedLayout = layout;
    }
}
