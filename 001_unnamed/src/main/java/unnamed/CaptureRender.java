package unnamed;

import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.tencent.mm.plugin.voip.video.OpenGlRender;
import com.tencent.pb.common.util.Log;
import com.tencent.wecall.voip.video.CaptureView;

import java.util.List;

/**
 * Video capture of a call (and of the heart-rate screen): opens the front or back camera, previews
 * into a CaptureView (or an off-screen texture when the view has no surface) and hands every NV21
 * frame to its CaptureCallback while sampling is on.
 */
public class CaptureRender implements Camera.PreviewCallback, SurfaceHolder.Callback {

    private static final String TAG = "CaptureRender";

    public static final int STATE_IDLE = 0;
    public static final int STATE_FAILED = 1;
    public static final int STATE_CAPTURING = 2;

    /** STATE_FAILED after a camera that could not be opened or started. */
    public int captureState = STATE_IDLE;

    private final int width;
    private final int height;
    private int fps = 15;
    private CaptureCallback callback;
    private CaptureView captureView;
    private Camera camera;
    private boolean front = true;
    private boolean sampling = true;
    private int previewWidth;
    private int previewHeight;
    private SurfaceTexture offscreen;

    public CaptureRender(int width, int height, CaptureCallback callback) {
        this.width = width;
        this.height = height;
        this.callback = callback;
    }

    /** Opens the camera; 0 on success, -1 when no camera of that facing can be opened. */
    public synchronized int init(CaptureCallback listener, boolean useFront) {
        if (listener != null) {
            callback = listener;
        }
        front = useFront;
        if (camera != null) {
            return 0;
        }
        camera = CameraCaptureRenderer.openFacingCamera(useFront);
        if (camera == null) {
            captureState = STATE_FAILED;
            Log.w(TAG, "init: no camera", useFront);
            return -1;
        }
        captureState = STATE_IDLE;
        return 0;
    }

    public int start(CaptureCallback listener, boolean useFront) {
        return init(listener, useFront);
    }

    public synchronized void setFrameListener(CaptureCallback listener, boolean useFront) {
        callback = listener;
        front = useFront;
    }

    public synchronized void setCaptureView(CaptureView view) {
        captureView = view;
        if (view != null) {
            view.setCaptureCallback(this);
        }
    }

    public synchronized boolean isFrontCamera() {
        return front;
    }

    /** True when the camera supports the rate (or no camera is open yet to say otherwise). */
    public synchronized boolean setFps(int newFps) {
        if (newFps <= 0) {
            return false;
        }
        if (camera != null) {
            try {
                List<Integer> rates = camera.getParameters().getSupportedPreviewFrameRates();
                if (rates != null && !rates.contains(newFps)) {
                    return false;
                }
                Camera.Parameters params = camera.getParameters();
                params.setPreviewFrameRate(newFps);
                camera.setParameters(params);
            } catch (RuntimeException e) {
                Log.w(TAG, "setFps", newFps, e);
                return false;
            }
        }
        fps = newFps;
        return true;
    }

    public synchronized void setSamplingEnabled(boolean enabled) {
        sampling = enabled;
    }

    /** The peer stopped receiving our video: frames are no longer handed on. */
    public void onStopRecv() {
        setSamplingEnabled(false);
    }

    public synchronized int startCapture() {
        if (camera == null && init(callback, front) < 0) {
            return -1;
        }
        try {
            Camera.Parameters params = camera.getParameters();
            Camera.Size size = chooseSize(params.getSupportedPreviewSizes());
            if (size != null) {
                params.setPreviewSize(size.width, size.height);
                previewWidth = size.width;
                previewHeight = size.height;
            } else {
                previewWidth = width;
                previewHeight = height;
            }
            params.setPreviewFormat(ImageFormat.NV21);
            camera.setParameters(params);
            setFps(fps);
            attachPreview();
            int bufferSize = previewWidth * previewHeight * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
            camera.addCallbackBuffer(new byte[bufferSize]);
            camera.setPreviewCallbackWithBuffer(this);
            camera.startPreview();
            captureState = STATE_CAPTURING;
            return 0;
        } catch (Exception e) {
            Log.w(TAG, "startCapture", e);
            captureState = STATE_FAILED;
            if (callback != null) {
                callback.onCameraError();
            }
            return -1;
        }
    }

    public synchronized void stopCapture() {
        if (camera != null) {
            try {
                camera.setPreviewCallbackWithBuffer(null);
                camera.stopPreview();
            } catch (RuntimeException e) {
                Log.w(TAG, "stopCapture", e);
            }
        }
        if (captureState == STATE_CAPTURING) {
            captureState = STATE_IDLE;
        }
    }

    /** Closes this camera and opens the other one, capturing again if it was capturing. */
    public synchronized void switchCamera() {
        boolean capturing = captureState == STATE_CAPTURING;
        stopCapture();
        releaseCamera();
        front = !front;
        if (init(callback, front) == 0 && capturing) {
            startCapture();
        }
    }

    /** Starts the camera's own face detection (when it has one); false if it cannot. */
    public synchronized boolean startFaceDetection(Camera.FaceDetectionListener listener) {
        if (camera == null || captureState != STATE_CAPTURING) {
            return false;
        }
        try {
            if (camera.getParameters().getMaxNumDetectedFaces() <= 0) {
                return false;
            }
            camera.setFaceDetectionListener(listener);
            camera.startFaceDetection();
            return true;
        } catch (RuntimeException e) {
            Log.w(TAG, "startFaceDetection", e);
            return false;
        }
    }

    public synchronized void stopFaceDetection() {
        if (camera == null) {
            return;
        }
        try {
            camera.stopFaceDetection();
            camera.setFaceDetectionListener(null);
        } catch (RuntimeException e) {
            Log.w(TAG, "stopFaceDetection", e);
        }
    }

    public void uninit() {
        release();
    }

    public void releaseRender() {
        release();
    }

    public synchronized void release() {
        stopCapture();
        releaseCamera();
        if (captureView != null) {
            captureView.setCaptureCallback(null);
        }
        if (offscreen != null) {
            offscreen.release();
            offscreen = null;
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    private void attachPreview() throws java.io.IOException {
        if (captureView != null && captureView.surfaceAlive) {
            camera.setPreviewDisplay(captureView.surfaceHolder);
        } else {
            if (offscreen == null) {
                offscreen = new SurfaceTexture(0);
            }
            camera.setPreviewTexture(offscreen);
        }
    }

    /** The supported size nearest to the asked one by area. */
    private Camera.Size chooseSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = sizes.get(0);
        int wanted = width * height;
        for (Camera.Size s : sizes) {
            if (Math.abs(s.width * s.height - wanted) < Math.abs(best.width * best.height - wanted)) {
                best = s;
            }
        }
        return best;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        CaptureCallback listener;
        boolean deliver;
        synchronized (this) {
            listener = callback;
            deliver = sampling;
        }
        if (deliver && listener != null && data != null) {
            int orientation = front ? OpenGlRender.FLAG_Angle270 : OpenGlRender.FLAG_Angle90;
            int mirror = front ? OpenGlRender.FLAG_Mirror : 0;
            listener.onFrameDataReady(data, System.currentTimeMillis(), previewWidth, previewHeight,
                    ImageFormat.NV21, 0.0, orientation, mirror);
        }
        if (cam != null) {
            cam.addCallbackBuffer(data);
        }
    }

    @Override
    public synchronized void surfaceCreated(SurfaceHolder holder) {
        if (camera != null && captureState == STATE_CAPTURING) {
            try {
                camera.setPreviewDisplay(holder);
            } catch (Exception e) {
                Log.w(TAG, "surfaceCreated", e);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    @Override
    public synchronized void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null && captureState == STATE_CAPTURING) {
            try {
                if (offscreen == null) {
                    offscreen = new SurfaceTexture(0);
                }
                camera.setPreviewTexture(offscreen);
            } catch (Exception e) {
                Log.w(TAG, "surfaceDestroyed", e);
            }
        }
    }
}
