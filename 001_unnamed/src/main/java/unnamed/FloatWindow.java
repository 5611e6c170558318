package unnamed;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.tencent.pb.common.util.Log;

/**
 * A floating window over the other apps (WindowManager) whose view and layout come from a
 * ViewProvider; the provider hears when the window shows and hides.
 */
public class FloatWindow {
    private static final String TAG = "FloatWindow";

    /** What the window shows: its view, its layout, and what to do when it shows or hides. */
    public interface ViewProvider {
        View getRootView();

        WindowManager.LayoutParams getWindowLayoutParams();

        /** keepVisible: shown on request, not only because the call went to the background. */
        void showWindow(boolean keepVisible);

        void hideWindow();

        void updateStatus(CharSequence status, int type);
    }

    private final WindowManager windowManager;
    protected final ViewProvider provider;
    private boolean showing = false;

    public FloatWindow(Context context, ViewProvider provider) {
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.provider = provider;
    }

    public boolean isShow() {
        return showing;
    }

    public void show(boolean keepVisible) {
        if (!showing) {
            View view = provider.getRootView();
            try {
                if (view.getParent() == null) {
                    windowManager.addView(view, provider.getWindowLayoutParams());
                }
                showing = true;
            } catch (Exception e) {
                Log.w(TAG, "show", e);
                return;
            }
        }
        provider.showWindow(keepVisible);
    }

    public void close() {
        if (!showing) {
            return;
        }
        showing = false;
        provider.hideWindow();
        try {
            windowManager.removeView(provider.getRootView());
        } catch (Exception e) {
            Log.w(TAG, "close", e);
        }
    }
}
