/*
 * Forwards each camera auto-focus result and its camera to the renderer's current listener;
 * focusOnTouch creates one per focus request.
 */
package unnamed;

import android.hardware.Camera;

class AutoFocusCallbackAdapter implements Camera.AutoFocusCallback {
    final CameraCaptureRenderer renderer;

    AutoFocusCallbackAdapter(CameraCaptureRenderer renderer) {
        this.renderer = renderer;
    }

    public void onAutoFocus(boolean arg0, Camera arg1) {
        this.renderer.listener.onAutoFocus(arg0, arg1);
    }

}
