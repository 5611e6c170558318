package unnamed;

import android.view.View;
import android.view.WindowManager;

/**
 * A view that a popup window shows over other apps: its root view and window params, told when it
 * is shown or hidden, and handed the callback that closes its window.
 */
public interface LightScreenView {
    View getView();

    WindowManager.LayoutParams getLayoutParams();

    void show();

    void hide();

    void setCallback(LightScreenCallback callback);
}
