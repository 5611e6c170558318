/*
 * Forwards the camera's shutter event to the renderer's listener as onShutter; the renderer
 * creates one at construction.
 */
package unnamed;

import android.hardware.Camera;

class ShutterCallbackAdapter implements Camera.ShutterCallback {
    final CameraCaptureRenderer renderer;

    ShutterCallbackAdapter(CameraCaptureRenderer renderer) {
        this.renderer = renderer;
    }

    public void onShutter() {
        this.renderer.listener.onShutter();
    }

}
