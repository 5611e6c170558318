/*
 * Stand-in for android.drm.mobile1.DrmException, which the old framework's OMA DRM v1 code threw
 * and android-all 15 no longer has. MediaModel.getData declares it.
 */
package android.drm.mobile1;

public class DrmException extends Exception {
    public DrmException(String message) {
        super(message);
    }
}
