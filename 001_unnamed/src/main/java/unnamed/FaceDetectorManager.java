package unnamed;

import android.hardware.Camera;
import android.os.Handler;

/**
 * Watches for faces in the local video while it is sent (the camera's face detection): the first
 * face of a detection run and a run that ends without any are reported (VoipReportUtil).
 */
public class FaceDetectorManager implements Camera.FaceDetectionListener {

    private final Handler handler;
    private CaptureRender captureRender;
    private boolean detecting = false;
    private boolean faceSeen = false;
    private int frameWidth;
    private int frameHeight;

    public FaceDetectorManager(Handler handler) {
        this.handler = handler;
    }

    public synchronized void setCaptureRender(CaptureRender render) {
        captureRender = render;
    }

    public synchronized void startDetect() {
        if (captureRender == null || detecting) {
            return;
        }
        faceSeen = false;
        detecting = captureRender.startFaceDetection(this);
        if (!detecting) {
            VoipReportUtil.reportFaceDetectSource(true, -1);
        }
    }

    public synchronized void stopDetect() {
        if (!detecting) {
            return;
        }
        detecting = false;
        if (captureRender != null) {
            captureRender.stopFaceDetection();
        }
        if (!faceSeen) {
            VoipReportUtil.reportFaceDetect(true, false, frameWidth, frameHeight, "0", false);
        }
    }

    /** The size of the frames being sent (the report's reference). */
    public synchronized void onFrame(int width, int height, int orientation, int mirror) {
        frameWidth = width;
        frameHeight = height;
    }

    @Override
    public void onFaceDetection(final Camera.Face[] faces, Camera camera) {
        if (faces == null || faces.length == 0) {
            return;
        }
        final boolean first;
        synchronized (this) {
            first = !faceSeen;
            faceSeen = true;
        }
        if (first) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Face rectangles are in the camera's -1000..1000 space.
                    int w = faces[0].rect.width() * frameWidth / 2000;
                    int h = faces[0].rect.height() * frameHeight / 2000;
                    VoipReportUtil.reportFaceDetect(true, true, w, h, "0", true);
                }
            });
        }
    }
}
