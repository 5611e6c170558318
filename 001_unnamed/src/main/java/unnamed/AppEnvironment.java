package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;

/**
 * What the call and camera screens need to know about the device: its cameras (found once by
 * init) and how capable it is. cameraConfig, deviceInfo and INSTANCE are the same object.
 */
public class AppEnvironment {
    public static final AppEnvironment INSTANCE = new AppEnvironment();
    public static final AppEnvironment cameraConfig = INSTANCE;
    public static final AppEnvironment deviceInfo = INSTANCE;

    /** Opening a camera by id needs API level 9. */
    public static final boolean canOpenCameraById = Build.VERSION.SDK_INT >= 9;
    public static int frontCameraId = -1;
    public static int backCameraId = -1;

    private static boolean initialized = false;
    private int cameraCount = 0;

    /** Looks the cameras up once; later calls do nothing. */
    public static synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        try {
            int count = Camera.getNumberOfCameras();
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < count; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT && frontCameraId < 0) {
                    frontCameraId = i;
                } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK && backCameraId < 0) {
                    backCameraId = i;
                }
            }
            INSTANCE.cameraCount = count;
        } catch (Throwable e) {
            INSTANCE.cameraCount = 0;
        }
    }

    /** Surfaces before API 11 need the push-buffers type for a camera preview. */
    public static boolean shouldUseOverlaySurface() {
        return Build.VERSION.SDK_INT < 11;
    }

    public int getCameraCount() {
        init(null);
        return cameraCount;
    }

    public boolean isFrontCameraAvailable() {
        return getCameraCount() > 0 && frontCameraId >= 0;
    }

    public boolean isBackCameraAvailable() {
        return getCameraCount() > 0 && backCameraId >= 0;
    }

    /** No preview size is configured for a facing; the renderer then picks one from the screen. */
    public Point getFrontPreviewSize() {
        return null;
    }

    public Point getBackPreviewSize() {
        return null;
    }

    /** 2 for a device with four or more cores, 1 for two or three, 0 for one. */
    public int getDeviceLevel() {
        int cores = Runtime.getRuntime().availableProcessors();
        if (cores >= 4) {
            return 2;
        }
        return cores >= 2 ? 1 : 0;
    }
}
