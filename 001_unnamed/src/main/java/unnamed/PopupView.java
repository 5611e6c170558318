/*
 * Contract for a popup's content: its root view, window layout parameters, focus, messages and a
 * hidden notification.
 */
package unnamed;

import android.view.View;
import android.view.WindowManager;

public interface PopupView {
    View getRootView();

    WindowManager.LayoutParams getLayoutParams();

    void onHidden();

    void setFocusable(boolean focusable);

    void showMessage(CharSequence message, int type);
}
