/*
 * Hands captured picture data from the camera to the renderer's current listener; the renderer
 * passes this callback to takePicture.
 */
package unnamed;

import android.hardware.Camera;

class PictureCallbackAdapter implements Camera.PictureCallback {
    final CameraCaptureRenderer renderer;

    PictureCallbackAdapter(CameraCaptureRenderer renderer) {
        this.renderer = renderer;
    }

    public void onPictureTaken(byte[] data, Camera camera) {
        this.renderer.listener.onPictureTaken(data, camera);
    }

}
