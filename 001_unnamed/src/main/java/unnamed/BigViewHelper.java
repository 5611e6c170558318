package unnamed;

import android.view.View;

/**
 * Shows and hides the call's large video view (the GL view of the remote picture). A change with
 * a delay is posted to the main thread, so a later change can follow it in order.
 */
public class BigViewHelper {

    /**
     * Whether the big view is hidden when the video it shows stops; isLocal tells whose video
     * stopped. The view is hidden in both cases, so no stale frame stays on screen.
     */
    public static boolean shouldHideBigView(boolean isLocal) {
        return true;
    }

    public static void setVisibilityDelayed(final View view, final int visibility, long delayMillis) {
        if (view == null) {
            return;
        }
        Runnable apply = new Runnable() {
            @Override
            public void run() {
                view.setVisibility(visibility);
            }
        };
        if (delayMillis <= 0 && ThreadPool.isMainThread()) {
            apply.run();
        } else {
            ThreadPool.postDelayed(apply, delayMillis);
        }
    }
}
