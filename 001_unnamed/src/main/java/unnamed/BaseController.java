package unnamed;

import android.content.Intent;
import android.view.View;

/**
 * A conversation panel that an activity hosts and drives: open it with an intent, forward
 * activity results, close and destroy it.
 */
public interface BaseController {
    void openWith(Intent intent);

    void close(boolean animated);

    void destroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean isShow();

    /** Touches on this view, outside the panels, put the panels and keyboard away. */
    void setInvalidAreaTouchListener(View invalidAreaView);

    /** True when something (a dialog, unsent attachments) must be dealt with before closing. */
    default boolean hasOverlay() {
        return false;
    }
}
