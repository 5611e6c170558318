/*
 * Drives one device camera for a preview. It opens a front or back camera, picks a preview size
 * and display orientation, and attaches a preview surface and a frame callback; it also takes
 * pictures, focuses on a tap and zooms on a pinch. The expected order of calls is: construct,
 * setCaptureView, openCamera, then startCapture and stopCapture around the preview, and
 * releaseCamera at the end. exchangeCapture runs that whole cycle again for the other facing.
 * startCapture defers itself while the view's surface is not alive, and surfaceChanged finishes
 * the start later. Failures are kept in errorState and lastFailure, and some are also sent to the
 * CameraCallback listener; the small adapter classes forward camera callbacks to that same
 * listener.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.Area;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.hardware.Camera.Size;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.voip.video.CaptureView;
import com.tencent.wecall.voip.video.VideoStatusManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

public class CameraCaptureRenderer extends SimpleSurfaceHolderCallback {

    private static final Pattern COMMA_PATTERN;
    static int defaultMinFrames = 20;
    static int defaultQuality = 70;
    Camera camera;
    private int maxZoom;
    private List<Integer> zoomRatios;
    /**
     * Zoom expressed on a scale from statusBarHeight up to previewHalfSize; setZoom writes it.
     */
    private int targetZoom;
    /**
     * Half of the shorter requested preview side after subtracting statusBarHeight; tryOpenCamera
     * sets it, and it is the top of the targetZoom scale.
     */
    private float previewHalfSize;
    /**
     * Upper clamp for zoomLevel in onScaleChanged. It stays 0, so a pinch never zooms, until
     * setupZoom finds zoom supported with a valid current zoom index.
     */
    private int maxZoomValue;
    private int zoomBase;
    /**
     * Facing last requested through openCameraWithFallback; it also chooses which per-facing
     * config entries are read.
     */
    private boolean useFrontCamera = false;
    private boolean isRecording = false;
    /**
     * This class sets it to 1 after a failed open, surface change or start, and to 0 after a
     * successful open or the release of an open camera; releaseCamera reads it to raise a
     * permission dialog event.
     */
    public int errorState = 0;
    boolean cameraOpened = false;
    CaptureView captureView = null;
    boolean inCapture = false;
    /**
     * Set when startCapture finds the surface not alive; surfaceChanged then starts the capture
     * and clears it.
     */
    boolean pendingStart = false;
    /**
     * Requested preview dimensions; computeFocusRect also maps touch points from this
     * width-by-height space.
     */
    int mWidth = 320;
    int mHeight = 240;
    /**
     * Rotation code: computeDisplayOrientation reads 1, 2 and 3 as 90, 180 and 270 degrees, and
     * any other value as 0.
     */
    int displayRotation = 90;
    /**
     * Receives errors, shutter, picture and focus events. openCamera sets it only after a
     * successful open, so errors during that open reach the previous listener, if there is one.
     */
    CameraCallback listener;
    private SizeComparator sizeComparator = new SizeComparator();
    private String lastFailure = "";
    /**
     * Grows with each resetPreviewSize call and is taken modulo the number of supported sizes, so
     * the sizes are used in a cycle.
     */
    private int sizeIndex = 0;
    Size previewSize;
    private String previewSizeText = "";
    /**
     * Frame-check state shared with PreviewFrameCallback: the frames still to check and the count
     * that failed. Both are reset on every successful open.
     */
    int frameCountdown = CameraUtils.frameCheckCount;
    int errorFrameCount = 0;
    /**
     * Held weakly, so the Activity can still be collected; get() may then return null to the
     * display-size lookups.
     */
    WeakReference<Activity> activityRef;
    Camera.PreviewCallback previewCallback;
    private PictureCallback pictureCallback;
    private ShutterCallback shutterCallback;
    /**
     * appliedZoom is the last zoom index sent to the camera. zoomLevel is the index built up by
     * pinching. isZooming marks a pinch in progress, and lastScale is the previous pinch scale in
     * percent.
     */
    private int appliedZoom;
    private int zoomLevel;
    private boolean isZooming;
    private int lastScale;
    /**
     * A pixel dimension read from an app resource in the constructor. It is subtracted from the
     * preview side and is the low end of targetZoom.
     */
    private int statusBarHeight;

    static {
        COMMA_PATTERN = Pattern.compile(",");
    }

    /**
     * Creates the camera callbacks bound to this instance. AppEnvironment.init must run before any
     * open, because openCamera and tryOpenCamera read AppEnvironment.cameraConfig.
     */
    public CameraCaptureRenderer(Activity activty, int width, int height, int displayRotation) {
        this.previewCallback = new PreviewFrameCallback(this);
        this.pictureCallback = new PictureCallbackAdapter(this);
        this.shutterCallback = new ShutterCallbackAdapter(this);
        this.appliedZoom = 0;
        this.zoomLevel = 0;
        this.isZooming = false;
        this.lastScale = 0;
        this.activityRef = new WeakReference<>(activty);
        this.mWidth = width;
        this.mHeight = height;
        this.displayRotation = displayRotation;
        AppEnvironment.init(PhoneBookUtils.APPLICATION_CONTEXT);
        this.statusBarHeight = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDimensionPixelSize(2131100392);
    }

    /**
     * The view reports surface changes to this renderer, which lets a deferred startCapture finish
     * in surfaceChanged.
     */
    public void setCaptureView(CaptureView view) {
        this.captureView = view;
        this.captureView.setSurfaceChangeCB(this);
    }

    public final boolean isUsingFrontCamera() {
        return this.useFrontCamera;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d("CameraCaptureRender", "surfaceChanged");
        // A start deferred by startCapture comes first; once it has run, this surface change does
        // no preview restart.
        if (this.pendingStart) {
            this.startCapture();
            this.pendingStart = false;
            return;
        }
        // Restarts the preview on the new holder: the frame callback is detached before
        // stopPreview and attached again, under the same buffer rule as at open, before
        // startPreview.
        if (this.cameraOpened && holder.getSurface() != null) {
            try {
                this.camera.setPreviewCallback(null);
                this.camera.stopPreview();
                this.applyPreviewCallback();
                this.camera.setPreviewDisplay(holder);
                this.camera.startPreview();
            } catch (Exception error) {
                Log.e("CameraCaptureRender", "surfaceChange failed" + error.getMessage());
                this.errorState = 1;
            }
            return;
        }
        Log.e("CameraCaptureRender", "surfaceChange failed, CameraOpen: %b, surface: %b", this.cameraOpened, !(holder.getSurface() != null));
    }

    /**
     * Returns 1 on success, and -1 when no camera exists or both attempts fail. A true cameraFace
     * asks for the front camera if one is available; false asks for the back camera and falls back
     * to the front only when no back camera is available. The first attempt uses mWidth by
     * mHeight. If it fails, a second attempt passes 0 by 0, which leaves the size to the config
     * table or the screen-ratio pick.
     */
    public int openCamera(CameraCallback listener, boolean cameraFace) {
        if (AppEnvironment.cameraConfig.getCameraCount() <= 0) {
            this.errorState = 1;
            VoipCameraReport.reportCameraState(false);
            return -1;
        }
        if (cameraFace) {
            cameraFace = AppEnvironment.cameraConfig.isFrontCameraAvailable();
        } else {
            cameraFace = !AppEnvironment.cameraConfig.isBackCameraAvailable();
        }
        if (this.tryOpenCamera(cameraFace, this.mWidth, this.mHeight) > 0) {
            VoipCameraReport.reportFaceState(true, false);
        } else {
            VoipCameraReport.reportFaceFirstStats(true, cameraFace, this.mWidth, this.mHeight, this.getLastFailure(), false);
            final int ret = this.tryOpenCamera(cameraFace, 0, 0);
            if (ret <= 0) {
                VoipCameraReport.reportFaceFirstStats(false, cameraFace, 0, 0, this.getLastFailure(), false);
                this.errorState = 1;
                return ret;
            }
            VoipCameraReport.reportFaceState(false, false);
        }
        this.listener = listener;
        this.applyPreviewCallback();
        this.errorState = 0;
        return 1;
    }

    private String getLastFailure() {
        return this.lastFailure;
    }

    /**
     * A preview size with positive width and height selects buffered frame delivery; otherwise the
     * plain per-frame callback is set.
     */
    private void applyPreviewCallback() {
        if (this.previewSize != null && this.previewSize.height > 0 &&
                this.previewSize.width > 0) {
            this.camera.setPreviewCallbackWithBuffer(this.previewCallback);
        } else {
            this.camera.setPreviewCallback(this.previewCallback);
        }
    }

    /**
     * Returns -1 without a camera; otherwise returns degrees for setDisplayOrientation. The camera
     * id follows the current facing when cameras can be opened by id, and is 0 otherwise. A front
     * camera (facing 1) uses the mirrored form: a sensor at 270 with rotation 0 gives
     * (360-270)%360 = 90. A back camera with a sensor at 90 and rotation code 1 gives
     * (90-90+360)%360 = 0, which trySetDisplayOrientation2 then skips.
     */
    private int computeDisplayOrientation() {
        if (this.camera == null) {
            return -1;
        }
        Log.d("CameraCaptureRender", "getDisplayOrientation()... rotation=", this.displayRotation);
        int rotation;
        switch (this.displayRotation) {
            default:
                rotation = 0;
                break;
            case 1:
                rotation = 90;
                break;
            case 2:
                rotation = 180;
                break;
            case 3:
                rotation = 270;
                break;
        }
        final CameraInfo info = new CameraInfo();
        Camera.getCameraInfo(AppEnvironment.canOpenCameraById
                ? (this.useFrontCamera ? AppEnvironment.frontCameraId : AppEnvironment.backCameraId) : 0, info);
        int result;
        if (info.facing == 1) {
            result = (360 - (info.orientation + rotation) % 360) % 360;
        } else {
            result = (info.orientation - rotation + 360) % 360;
        }
        Log.d("CameraCaptureRender", "getDisplayOrientation()... result=", result);
        return result;
    }

    /**
     * Returns null when no camera exists, when cameras cannot be opened by id, or when Camera.open
     * throws.
     */
    public static Camera openFacingCamera(boolean useFrontCamera) {
        if (AppEnvironment.cameraConfig.getCameraCount() <= 0) {
            return null;
        }
        if (!AppEnvironment.canOpenCameraById) {
            return null;
        }
        Camera camera = null;
        try {
            if (useFrontCamera) {
                camera = Camera.open(AppEnvironment.frontCameraId);
                Log.d("Camera", "Use front");
            } else {
                camera = Camera.open(AppEnvironment.backCameraId);
                Log.d("Camera", "Use back");
            }
        } catch (Exception e) {
            Log.e("CameraCaptureRender", "getSupportedPreviewFrameRates:error:" + e.toString());
        }
        return camera;
    }

    /**
     * When the facing open gives null, falls back to Camera.open() with no id and then asks for
     * the wanted facing through the camera-id parameter (2 for front, 1 for back). A device that
     * rejects that parameter keeps its default camera. useFrontCamera records the request either
     * way. When the default open throws, the listener is told and null is returned.
     */
    private Camera openCameraWithFallback(boolean useFrontCamera) {
        Camera camera = openFacingCamera(useFrontCamera);
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (Exception e) {
                Log.e("CameraCaptureRender", "OpenCameraError:" + e.toString());
                if (this.listener != null) {
                    this.listener.onCameraError();
                }
                return null;
            }
            try {
                final Parameters params = camera.getParameters();
                int usingCamera = useFrontCamera ? 2 : 1;
                params.set("camera-id", usingCamera);
                camera.setParameters(params);
            } catch (Exception e) {
                Log.e("CameraCaptureRender", "set camera-id error:" + e.toString());
            }
        }
        this.useFrontCamera = useFrontCamera;
        return camera;
    }

    /**
     * A size with a zero or negative side writes the parameters back unchanged. Returns false only
     * for a null camera or when getParameters or setParameters throws.
     */
    private boolean trySetPreviewSize(Camera camera, int w, int h) {
        Log.e("CameraCaptureRender", "tryPreviewSize(w,h)... ", w, h);
        if (camera == null) {
            return false;
        }
        try {
            final Parameters params = camera.getParameters();
            if (w > 0 && h > 0) {
                params.setPreviewSize(w, h);
            }
            camera.setParameters(params);
        } catch (Exception e) {
            Log.e("CameraCaptureRender", "TryPreviewSize fail:" + e.toString());
            return false;
        }
        return true;
    }

    /**
     * Picks a supported size in turn by sizeIndex: with five sizes, sizeIndex 7 picks index 2. An
     * empty or missing list throws inside the try (modulo by zero or a null list), and the result
     * is then 320x240.
     */
    private Size pickPreviewSize(Camera camera) {
        final Size optimalPreviewSize = camera.new Size(320, 240);
        try {
            final Parameters params = camera.getParameters();
            final List<Size> preivewSizeList = params.getSupportedPreviewSizes();
            final int tempIndex = this.sizeIndex % preivewSizeList.size();
            final Size tempSize = preivewSizeList.get(tempIndex);
            this.previewSizeText = tempSize.width + "X" + tempSize.height;
            Log.v("CameraCaptureRender", "optimalPreviewSize (w, h):", tempIndex, tempSize.width, tempSize.height);
            return tempSize;
        } catch (Exception ex) {
            Log.w("CameraCaptureRender", "getCameraResolution Exception. ", ex);
            return optimalPreviewSize;
        }
    }

    /**
     * Hands the screen's long-to-short side ratio to CameraSizeUtils; for example, 1920x1080 gives
     * 1.78. Falls back to width by height as given when the helper finds nothing or a call throws.
     */
    private Size pickSizeForScreen(Camera camera, int width, int height) {
        final Size requestedSize = camera.new Size(width, height);
        try {
            final Parameters params = camera.getParameters();
            final Point point = CameraSizeUtils.getDisplaySize(this.activityRef.get(), new Point());
            Log.d("CameraCaptureRender", "getCameraResolution screen size = ", point);
            final int size = Math.min(point.x, point.y);
            final float ratio = (float) Math.max(point.x, point.y) / size;
            final List<Size> preivewSizeList = params.getSupportedPreviewSizes();
            final Camera.Size optimalPreviewSize = CameraSizeUtils.getOptimalPreviewSize(this.activityRef.get(), preivewSizeList, ratio);
            if (optimalPreviewSize != null) {
                Log.v("CameraCaptureRender", "optimalPreviewSize width = " + optimalPreviewSize.width + ", height = " + optimalPreviewSize.height);
                return optimalPreviewSize;
            }
            Log.v("CameraCaptureRender", "getCameraResolution null");
        } catch (Exception ex) {
            Log.w("CameraCaptureRender", "getCameraResolution Exception. ", ex);
        }
        return requestedSize;
    }

    /**
     * Returns 1 when a camera is open with readable parameters. Otherwise returns -1, with
     * lastFailure set to openNull or getParameters. An open camera with the same facing is reused;
     * one with the other facing is released first. A failed preview size only sets lastFailure to
     * previewSize, and the open still succeeds. For 320x240 and a 50-pixel status bar,
     * previewHalfSize is (240-50)/2 = 95.
     */
    private int tryOpenCamera(boolean useFrontCamera, int pWidth, int pHeight) {
        Log.d("CameraCaptureRender", "try open camera, face: ", useFrontCamera, pWidth, pHeight);
        this.lastFailure = "";
        int openNewCamera = 1;
        this.previewHalfSize = Math.min(pWidth, pHeight);
        this.previewHalfSize = (this.previewHalfSize - this.statusBarHeight) / 2.0f;
        if (this.camera != null) {
            if (this.useFrontCamera != useFrontCamera) {
                this.camera.release();
                this.camera = null;
            } else {
                openNewCamera = 0;
            }
        }
        if (openNewCamera != 0) {
            this.camera = this.openCameraWithFallback(useFrontCamera);
            if (this.camera == null) {
                this.cameraOpened = false;
                this.lastFailure = "openNull";
                return -1;
            }
        }
        // getParameters works as a probe: a camera that opened but cannot report its parameters is
        // released and treated as a failed open.
        try {
            if (this.camera != null) {
                this.camera.getParameters();
            }
        } catch (Exception e) {
            Log.e("CameraCaptureRender", "Camera open failed, error:%s", e.getMessage());
            this.camera.release();
            this.camera = null;
            this.cameraOpened = false;
            if (this.listener != null) {
                this.listener.onCameraError();
            }
            this.lastFailure = "getParameters";
            return -1;
        }
        this.cameraOpened = true;
        // Each successful open restarts the frame health check done in PreviewFrameCallback.
        this.frameCountdown = CameraUtils.frameCheckCount;
        this.errorFrameCount = 0;
        Camera.Size optimalPreivewSize;
        final Point specConfig;
        if (useFrontCamera) {
            specConfig = AppEnvironment.cameraConfig.getFrontPreviewSize();
        } else {
            specConfig = AppEnvironment.cameraConfig.getBackPreviewSize();
        }
        // A per-facing size from the camera config wins over the screen-ratio pick.
        if (specConfig != null) {
            optimalPreivewSize = this.camera.new Size(specConfig.x, specConfig.y);
            Log.d("CameraCaptureRender", "getCameraSize from table:" + optimalPreivewSize.width + "," +
                    optimalPreivewSize.height);
        } else {
            optimalPreivewSize = this.pickSizeForScreen(this.camera, pWidth, pHeight);
            Log.d("CameraCaptureRender", "getCameraResolution:", optimalPreivewSize.width, optimalPreivewSize.height);
        }
        if (!this.trySetPreviewSize(this.camera, optimalPreivewSize.width,
                optimalPreivewSize.height)) {
            Log.e("CameraCaptureRender", "try size fail:" + pWidth + ",h" + pHeight);
            this.lastFailure = "previewSize";
        }
        // DisplayOrientation
        int uDisplayOrientation = (useFrontCamera ? DeviceInfo.networkInfo.frontCamera : DeviceInfo.networkInfo.backCamera).displayOrientation;
        // The configured orientation can be replaced by 270 for one device model with the front
        // camera while local video is open.
        if (IssueSettings.isSamsungRuntimePermission) {
            String strModel = PhoneBookUtils.getModel();
            if (useFrontCamera && "GT-S7562".equalsIgnoreCase(strModel) && VideoStatusManager.getInstance().isLocalVideoOpened()) {
                uDisplayOrientation = 270;
            }
        }
        // A configured value of 0 or less falls back to the computed one; a computed 0 or -1 is
        // then not applied by trySetDisplayOrientation2.
        if (uDisplayOrientation <= 0) {
            uDisplayOrientation = this.computeDisplayOrientation();
        }
        this.trySetDisplayOrientation2(uDisplayOrientation);
        // setup zoom
        this.setupZoom(this.camera);
        return 1;
    }

    /**
     * Applies only positive degrees, so 0 leaves the camera's current orientation; failures are
     * logged and ignored.
     */
    private void trySetDisplayOrientation2(int degree) {
        Log.d("CameraCaptureRender", "trySetDisplayOrientation()... ", degree);
        if (degree > 0) {
            try {
                this.camera.setDisplayOrientation(degree);
            } catch (Exception e) {
                Log.e("CameraCaptureRender", "trySetDisplayOrientation fail:", e);
            }
        }
    }

    /**
     * Moves to the next supported preview size and restarts the preview with it: stop, set the
     * size, attach the frame callback again, start. Returns the new WxH text, or the previous text
     * unchanged when no camera is open. The restart may be deferred if the surface is not alive.
     */
    public String resetPreviewSize() {
        if (this.camera == null) {
            return this.previewSizeText;
        }
        this.sizeIndex++;
        final Size optimalPreivewSize = this.pickPreviewSize(this.camera);
        Log.d("CameraCaptureRender", "resetPreviewSize:", optimalPreivewSize.width,
                optimalPreivewSize.height);
        this.stopCapture();
        if (!this.trySetPreviewSize(this.camera, optimalPreivewSize.width, optimalPreivewSize.height)) {
            Log.e("CameraCaptureRender", "try size fail:" + optimalPreivewSize.width + ",h" + optimalPreivewSize.height);
        }
        this.applyPreviewCallback();
        this.startCapture();
        return this.previewSizeText;
    }

    /**
     * Needs at least two cameras. Runs a full stop, release, open for the opposite of the current
     * facing with the existing listener, and start.
     */
    public void exchangeCapture(int IsFrontCamera) {
        if (AppEnvironment.cameraConfig.getCameraCount() < 2) {
            Log.e("CameraCaptureRender", "ExchangeCapture...gCameraNum= " + AppEnvironment.cameraConfig.getCameraCount());
            return;
        }
        Log.d("CameraCaptureRender", "ExchangeCapture start, gCameraNum= " + AppEnvironment.cameraConfig.getCameraCount());
        this.stopCapture();
        this.releaseCamera();
        this.openCamera(this.listener, !this.useFrontCamera);
        this.startCapture();
    }

    /**
     * Returns -1 when no camera is open or a capture is already running, and 0 when the view's
     * surface is not alive yet (pendingStart makes surfaceChanged try again); otherwise returns 1.
     * Errors from setPreviewDisplay or startPreview set errorState, and startPreview errors also
     * notify the listener; neither changes the return value.
     */
    public int startCapture() {
        if (!this.cameraOpened) {
            Log.e("CameraCaptureRender", "StartCapture: failed without open camera");
            this.errorState = 1;
            return -1;
        }
        if (this.inCapture) {
            Log.e("CameraCaptureRender", "StartCapture: is in capture already ");
            return -1;
        }
        // Without a view, the preview starts with no display set.
        if (this.captureView != null && !this.captureView.surfaceAlive) {
            Log.d("CameraCaptureRender", "StartCapture:surface not ready, try later.... ");
            this.pendingStart = true;
            return 0;
        }
        Log.d("CameraCaptureRender", "StartCapture now.... ");
        if (this.captureView != null) {
            try {
                this.camera.setPreviewDisplay(this.captureView.surfaceHolder);
            } catch (Exception e1) {
                VoipCameraReport.reportStateEvent738(false);
                this.errorState = 1;
                Log.e("CameraCaptureRender", "StartCapture:error:" + e1.toString());
            }
        }
        try {
            this.camera.startPreview();
        } catch (Exception e2) {
            VoipCameraReport.reportStateEvent739(false);
            this.errorState = 1;
            if (this.listener != null) {
                this.listener.onCameraError();
            }
            Log.e("CameraCaptureRender", "startPreview:error" + e2.toString());
        }
        VoipCameraReport.reportStateEvent740(false);
        this.inCapture = true;
        return 1;
    }

    /**
     * Does nothing unless a capture is running. The frame callback is removed before stopPreview,
     * and an error in stopPreview still leaves inCapture false.
     */
    public void stopCapture() {
        Log.d("CameraCaptureRender", "StopCapture....mIsInCapture = " + this.inCapture);
        if (this.inCapture) {
            this.pendingStart = false;
            this.camera.setPreviewCallback(null);
            try {
                this.camera.stopPreview();
            } catch (Exception e) {
                Log.e("CameraCaptureRender", "stopPreview Exception. ", e);
            }
            this.inCapture = false;
        }
    }

    /**
     * An errorState of 1 raises the permission dialog event first, even when no camera is open.
     * Only an open camera resets errorState and pendingStart and is released; after that,
     * openCamera must run again before startCapture can succeed.
     */
    public void releaseCamera() {
        if (1 == this.errorState) {
            ToastUtil.sendEvent("PermissionShowDlgEvent", 0);
        }
        Log.d("CameraCaptureRender", "UnInitCapture....mCameraOpen = " + this.cameraOpened);
        if (this.cameraOpened) {
            this.errorState = 0;
            this.pendingStart = false;
            this.camera.setPreviewCallback(null);
            this.camera.release();
            this.camera = null;
            this.cameraOpened = false;
        }
    }

    public boolean isFrontCameraActive() {
        return this.useFrontCamera;
    }

    /**
     * The picture size comes from the per-facing config; a value of 0 or less there lets
     * tryUpdatePictureSize2 choose by screen ratio. No shutter callback is passed to takePicture,
     * so the listener's onShutter is called right after the request. The JPEG data arrives later
     * through pictureCallback.
     */
    public void takePicture2() {
        Log.w("CameraCaptureRender", "takePicture()...");
        if (this.camera == null) {
            return;
        }
        int cameraPWidth;
        int cameraPHeight;
        if (this.useFrontCamera) {
            cameraPWidth = DeviceInfo.networkInfo.frontCamera.pictureWidth;
            cameraPHeight = DeviceInfo.networkInfo.frontCamera.pictureHeight;
        } else {
            cameraPWidth = DeviceInfo.networkInfo.backCamera.pictureWidth;
            cameraPHeight = DeviceInfo.networkInfo.backCamera.pictureHeight;
        }
        Log.d("CameraCaptureRender", "takePicture()... configuration: ", cameraPWidth,
                cameraPHeight);
        this.tryUpdatePictureSize2(cameraPWidth, cameraPHeight);
        try {
            this.camera.takePicture(null, null, this.pictureCallback);
            this.listener.onShutter();
        } catch (Throwable ex) {
            Log.w("CameraCaptureRender", "takePicture Exception. ", ex);
        }
    }

    /**
     * When either side is 0 or less, picks the supported picture size closest to the screen's
     * long-to-short ratio, and keeps the given size if none is found. Any parameter error is
     * logged.
     */
    private void tryUpdatePictureSize2(int pWidth, int pHeight) {
        if (this.camera == null) {
            return;
        }
        try {
            final Parameters params = this.camera.getParameters();
            if (pWidth <= 0 || pHeight <= 0) {
                final Point point = CameraSizeUtils.getDisplaySize(this.activityRef.get(), new Point());
                final int minmizeSize = Math.min(point.x, point.y);
                final float ratio = (float) Math.max(point.x, point.y) / minmizeSize;
                final List<Size> supportedSizes = params.getSupportedPictureSizes();
                final Camera.Size optimalPictureSize = CameraSizeUtils.getOptimalPictureSize(this.activityRef.get(), supportedSizes, ratio);
                if (optimalPictureSize != null) {
                    Log.d("CameraCaptureRender", "tryUpdatePictureSize()... ", optimalPictureSize.width,
                            optimalPictureSize.height);
                    pWidth = optimalPictureSize.width;
                    pHeight = optimalPictureSize.height;
                }
            }
            params.setPictureSize(pWidth, pHeight);
            this.camera.setParameters(params);
            params.setPictureFormat(256);
        } catch (Exception ex) {
            Log.w("CameraCaptureRender", "camera invalid parameters. ", ex);
        }
    }

    /**
     * On API 14 and later, sets a focus area around the touch and a metering area with 1.5 times
     * its side, each with weight 1000, where the camera reports support for them. The parameters,
     * including the auto focus mode, are written only if at least one area type is supported. An
     * auto-focus pass then runs unless the facing's config disables it, and its result reaches the
     * listener through AutoFocusCallbackAdapter.
     */
    @TargetApi(14)
    public void focusOnTouch(MotionEvent event) {
        if (this.camera == null) {
            return;
        }
        try {
            final Rect focusRect = this.computeFocusRect(event.getRawX(), event.getRawY(), 1.0f);
            final Rect meteringRect = this.computeFocusRect(event.getRawX(), event.getRawY(), 1.5f);
            final Parameters params = this.camera.getParameters();
            params.setFocusMode(Parameters.FOCUS_MODE_AUTO);
            boolean bSupportAreaFocus = false;
            boolean bSupportAreaMetering = false;
            if (SdkVersionUtil.isSdkAtLeast(14) && params.getMaxNumMeteringAreas() > 0) {
                final List<Area> meteringAreas = new ArrayList<>();
                meteringAreas.add(new Area(meteringRect, 1000));
                params.setMeteringAreas(meteringAreas);
                bSupportAreaMetering = true;
            } else {
                Log.d("CameraCaptureRender", "camera not support metering area");
            }
            if (SdkVersionUtil.isSdkAtLeast(14) && params.getMaxNumFocusAreas() > 0) {
                final List<Area> focusAreas = new ArrayList<>();
                focusAreas.add(new Area(focusRect, 1000));
                params.setFocusAreas(focusAreas);
                bSupportAreaFocus = true;
            } else {
                Log.d("CameraCaptureRender", "camera not support area focus");
            }
            if (bSupportAreaFocus || bSupportAreaMetering) {
                try {
                    this.camera.setParameters(params);
                } catch (Exception e) {
                    Log.w("CameraCaptureRender", "camera not support any parameters. ", e);
                }
            }
            if ((this.useFrontCamera && DeviceInfo.networkInfo.frontCamera.autoFocusDisabled == 0) || (!this.useFrontCamera && DeviceInfo.networkInfo.backCamera.autoFocusDisabled == 0)) {
                this.camera.autoFocus(new AutoFocusCallbackAdapter(this));
                Log.d("CameraCaptureRender", "focusOnTouch", "autoFocus");
            }
        } catch (Throwable e) {
            Log.w("CameraCaptureRender", "onAutoFocus", e);
        }
    }

    /**
     * The square is centred on the touch, clamped inside mWidth x mHeight and then mapped to the
     * camera's -1000..1000 area space. For example, with 320x240 and scale 1.5 the side is 60, and
     * a touch at x=10 gives left 0 and right 60 before mapping, -1000 and -625 after.
     */
    private Rect computeFocusRect(float x, float y, float scale) {
        final int areaSize = (int) (getFocusAreaSize() * scale);
        final int areaHalf = areaSize / 2;
        final int left = CameraSizeUtils.clamp((int) (x - areaHalf), 0, this.mWidth - areaSize);
        final int top = CameraSizeUtils.clamp((int) (y - areaHalf), 0, this.mHeight - areaSize);
        return new Rect(
                left * 2000 / this.mWidth - 1000,
                top * 2000 / this.mHeight - 1000,
                (left + areaSize) * 2000 / this.mWidth - 1000,
                (top + areaSize) * 2000 / this.mHeight - 1000);
    }

    /**
     * One eighth of the longer preview side: 320x240 gives 40, so computeFocusRect's squares are
     * 40 and 60 wide.
     */
    private int getFocusAreaSize() {
        return Math.max(this.mWidth, this.mHeight) / 8;
    }

    /*zoom start*/
    private void setupZoom(Camera camera) {
        // Runs at the end of each successful tryOpenCamera. The zoom bounds are stored only when
        // zoom is supported and the current zoom index lies inside the ratio list; otherwise
        // maxZoomValue keeps its earlier value.
        Parameters params = camera.getParameters();
        if (params == null || !params.isZoomSupported()) {
            return;
        }
        this.maxZoom = params.getMaxZoom();
        this.zoomRatios = params.getZoomRatios();
        final int tmpZoom = params.getZoom();
        if (this.zoomRatios != null && tmpZoom >= 0 && tmpZoom < this.zoomRatios.size()) {
            setMaxZoom(this.maxZoom);
            setZoom(tmpZoom);
        }
    }

    private void setMaxZoom(int maxZoomPer) {
        this.maxZoomValue = maxZoomPer;
        this.zoomBase = 0;
    }

    /**
     * Maps a zoom index linearly onto statusBarHeight..previewHalfSize. With a status bar of 50,
     * previewHalfSize 95 and a maximum of 30, index 0 gives 50, index 15 gives 72 and index 30
     * gives 95.
     */
    private void setZoom(int zoomPer) {
        this.targetZoom = (int) (this.statusBarHeight +
                zoomPer * (this.previewHalfSize - this.statusBarHeight) /
                        (this.maxZoomValue - zoomBase));
    }

    /**
     * Passing false ends the current pinch, so the next onScaleChanged measures from 100 percent
     * again.
     */
    public void setZooming(boolean bCallBack1) {
        this.isZooming = bCallBack1;
    }

    /** The screen turned: the next opened preview takes this rotation (Surface.ROTATION_*). */
    public void setDisplayRotation(int rotation) {
        this.displayRotation = rotation;
    }

    /** The zoom in use as the camera states it, e.g. "1.5x"; "" without zoom. */
    public String getZoomText() {
        if (this.zoomRatios == null || this.appliedZoom < 0 || this.appliedZoom >= this.zoomRatios.size()) {
            return "";
        }
        // Zoom ratios are in hundredths, so 150 reads as 1.5x.
        return String.format(java.util.Locale.US, "%.1fx", this.zoomRatios.get(this.appliedZoom) / 100.0f);
    }

    /** Takes a picture (the shutter button). */
    public void capture() {
        takePicture2();
    }

    /**
     * Each percent point of scale change counts as one zoom index step, clamped to
     * 0..maxZoomValue. Scales within 0.1 of 1.0 are ignored. Example: with zoomLevel 10, a new
     * pinch at 1.25 adds 25 to reach 35, which is clamped to a maximum of 30 and applied. A
     * following 1.30 adds 5, stays at 30 after clamping, and nothing is sent.
     */
    public void onScaleChanged(float scalePer) {
        if (Math.abs(scalePer - 1.0f) < 0.1) {
            return;
        }
        if (!this.isZooming) {
            this.lastScale = 100;
        }
        int tempZoom = this.zoomLevel;
        this.isZooming = true;
        int delScale = (int) (scalePer * 100.0f - this.lastScale);
        this.lastScale = (int) (scalePer * 100.0f);
        tempZoom += delScale;
        if (tempZoom > this.maxZoomValue) {
            tempZoom = this.maxZoomValue;
        } else if (tempZoom < 0) {
            tempZoom = 0;
        }
        if (this.zoomLevel != tempZoom) {
            this.zoomLevel = tempZoom;
            this.applyZoom(this.zoomLevel);
        }
    }

    /**
     * Records the index as appliedZoom before the support check, which is the value getZoomText
     * reads; setParameters errors are logged.
     */
    private void applyZoom(int zoomLevel) {
        this.appliedZoom = zoomLevel;
        final Parameters params = this.camera.getParameters();
        if (params == null || !params.isZoomSupported()) {
            return;
        }
        params.setZoom(this.appliedZoom);
        try {
            this.camera.setParameters(params);
        } catch (Exception e) {
            Log.d("CameraCaptureRender", "onZoomChanged Exception. ", e);
        }
    }
    /*zoom end*/

    public int getOrientationDegrees() {
        // A positive configured rotation wins; otherwise the result is 270 for the front camera
        // and 90 for the back.
        final int fromServerDegrees = (this.isUsingFrontCamera() ? DeviceInfo.networkInfo.frontCamera : DeviceInfo.networkInfo.backCamera).rotationDegrees;
        if (fromServerDegrees > 0) {
            return fromServerDegrees;
        }
        return this.isUsingFrontCamera() ? 270 : 90;
    }

    /**
     * Orders sizes by width only, so 640x480 and 640x360 compare equal.
     */
    class SizeComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            return this.compareSizes((Size) lhs, (Size) rhs);
        }

        public int compareSizes(Size lhs, Size rhs) {
            if (lhs.width == rhs.width) {
                return 0;
            }
            if (lhs.width > rhs.width) {
                return 1;
            }
            return -1;
        }
    }
}
