/*
 * Shows a full-screen overlay holding one image through the window manager, and removes it on a
 * tap, on key code 4, or after an optional delay. show inflates the view once, then posts a
 * ShowWindowRunnable to the main-thread handler, which adds it. close removes the view and clears
 * rootView, so the next show inflates a fresh view. One shared instance is reached through
 * getInstance. The listener and runnable classes call back into close or read this class's
 * package-private fields.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.contact.view.PhotoImageView;

public class AutoStartPromptWindow {

    // region  Field
    WindowManager.LayoutParams layoutParams = null;
    private static AutoStartPromptWindow instance = null;
    /**
     * Bound to the main looper, so adding the window and the delayed close both run on the UI
     * thread, whichever thread calls show.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private static String TAG = "AutoStartPromptWindowManager";
    WindowManager windowManager = null;
    RelativeLayout rootView = null;

    // endregion

    // region Initialization

    public AutoStartPromptWindow() {
        initLayoutParams();
    }

    public static AutoStartPromptWindow getInstance() {
        // The null check is repeated inside the lock, so two callers that race past the first
        // check still create only one instance.
        if (instance == null) {
            synchronized (AutoStartPromptWindow.class) {
                if (instance == null) {
                    instance = new AutoStartPromptWindow();
                }
            }
        }
        return instance;
    }

    private void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.FILL;
        layoutParams.type = 2038;
        layoutParams.format = 1;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    // endregion

    // region Show and close

    public void show(Context context, Drawable drawable, int i) {
        if (layoutParams != null && drawable != null) {
            // Kept in a field so that close, and ShowWindowRunnable, can reach the same window
            // manager later.
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            inflateView(context, drawable);

            if (rootView == null) {
                return;
            }

            try {
                mHandler.post(new ShowWindowRunnable(this));
            } catch (Exception e) {
                Log.w(TAG, "showPromptWindow e", e);
            }
            // i is the auto-close delay in milliseconds, for example 3000 closes after three
            // seconds; zero or a negative value keeps the window until a tap or key closes it.
            if (i > 0) {
                mHandler.postDelayed(new CloseWindowRunnable(this), i);
            }
        }
    }

    public void close() {
        if (rootView != null && windowManager != null) {
            try {
                windowManager.removeView(rootView);
            } catch (Exception e) {
                Log.w(TAG, "closeWindow e", e);
            } finally {
                // Cleared in finally, so a failed removeView still lets the next show inflate a
                // new view instead of reusing the old one.
                rootView = null;
            }
        }
    }
    // endregion

    // region helper methods

    private void inflateView(Context context, Drawable drawable) {
        // Inflate only if it doesn't exist yet.
        if (rootView == null) {
            LayoutInflater from = LayoutInflater.from(context);
            rootView = (RelativeLayout) from.inflate(2131427334, null);
            PhotoImageView photoImageView = (PhotoImageView) rootView.findViewById(2131231065);
            photoImageView.setImageDrawable(drawable);
            // Both listeners end in close, so a tap anywhere on the root view, or key code 4,
            // dismisses the overlay.
            rootView.setOnClickListener(new CloseWindowClickListener(this));
            rootView.setOnKeyListener(new CloseWindowKeyListener(this));
        }
    }

    // endregion
}
