package unnamed;

/**
 * Whether the call's camera screen (MMCameraActivity) is open: it says so when it is created and
 * when it finishes.
 */
public class CameraStateChecker {
    private static int openCount = 0;

    public static synchronized void onCameraActivityCreated() {
        openCount++;
    }

    public static synchronized void onCameraActivityFinished() {
        if (openCount > 0) {
            openCount--;
        }
    }

    public static synchronized boolean isCameraActivityOpen() {
        return openCount > 0;
    }
}
