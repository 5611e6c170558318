/*
 * An auto-focus callback that ignores every result it receives.
 */
package unnamed;

import android.hardware.Camera;

class NoopAutoFocusCallback implements Camera.AutoFocusCallback {

    public void onAutoFocus(boolean focused, Camera camera) {
        // noop
    }

}
