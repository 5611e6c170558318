/*
 * Contract between a popup host and the view it shows. The controller shows, closes, relays out
 * and reports state, while the callback supplies the view and its params and hears show and hide.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

public interface PopupViewController {
    void updateLayout(WindowManager.LayoutParams params);

    void close();

    boolean isShow();

    void show(Intent intent);

    public interface PopupViewCallback {
        WindowManager.LayoutParams getLayoutParams();

        void onShown();

        void onHidden();

        View getRootView();
    }
}
