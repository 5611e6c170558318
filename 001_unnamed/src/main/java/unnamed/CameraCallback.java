/*
 * Callbacks for camera events: the JPEG data after a capture, the autofocus result, the shutter,
 * and a camera failure.
 */
package unnamed;

import android.hardware.Camera;

public interface CameraCallback {
    public void onPictureTaken(byte[] jpegData, Camera camera);

    public void onAutoFocus(boolean focused, Camera camera);

    public void onShutter();

    public void onCameraError();
}
