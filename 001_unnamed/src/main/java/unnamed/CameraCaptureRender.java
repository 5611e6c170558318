/*
 * Drives an Android camera for video capture. openCamera picks a facing from the shared camera
 * table, opens it with fallbacks, sets a preview size, display orientation and zoom range, then
 * installs the frame callback. startCapture binds the preview to the CaptureView surface and
 * starts it, or sets startPending so that surfaceChanged starts it once the surface exists.
 * stopCapture and uninitCapture undo these steps in that order, and exchangeCapture runs stop,
 * uninit, open with the other facing, then start. The fields cameraOpened, capturing and
 * startPending carry the state these methods share, and touch focus, pinch zoom and still pictures
 * all act on the same open camera.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.camera.controller.MMCameraActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.voip.video.CaptureView;
import com.tencent.wecall.voip.video.VideoStatusManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class CameraCaptureRender extends CaptureRenderBase
{

	/**
	 * CONSTANTS DEFINITION
	 */
	private static final String TAG = "CameraCaptureRender";
	static final int NO_ERROR = 0;
	static final int ERROR_NO_CAMERA = 1;
	static int previewRetryLimit = 20;
    static int previewTimeoutFrames = 70;
    /**
     * Held weakly so this render does not keep the activity alive; findBestPreviewSize and
     * updatePictureSize pass its current referent to CameraUtils, and that referent can be null
     * once the activity is collected.
     */
    WeakReference<MMCameraActivity> activityRef;
	/**
	 * Requested capture size, overwritten by the constructor. It feeds preview sizing and
	 * focusRadius, and it is the coordinate space that calculateFocusRect maps touches from.
	 */
	int mWidth = 320;
	int mHeight = 240;
	int rotation = 90;
	Camera.Size previewSize;
    private SizeComparator sizeComparator = new SizeComparator(this);
    /**
     * Short tag naming the step that failed, set by tryOpenCamera and passed to the report calls
     * in openCamera; cleared at the start of every attempt.
     */
    private String failReason = "";
    private int borderSize;
    /**
     * Incremented by resetPreviewSize and taken modulo the supported-size count, so repeated calls
     * cycle through every supported preview size and wrap back to the first.
     */
    private int previewIndex = 0;
    /**
     * Last size chosen by getIndexedPreviewSize as text such as "640X480"; resetPreviewSize
     * returns it.
     */
    private String previewSizeText = "";
    /**
     * Both counters are reset by tryOpenCamera on every successful open.
     */
    int frameCountdown = PhoneAuthEngine.maxAttempts;
    int errorFrameCount = 0;

	/**
	 * Camera Callbacks
	 */
	CameraCallback captureListener;
	/**
	 * One shared frame callback; applyPreviewCallback decides whether it is registered with or
	 * without buffers.
	 */
	Camera.PreviewCallback previewCallback = new PreviewFrameCallback(this);
    private Camera.PictureCallback pictureCallback = new PictureCallbackAdapter(this);
    private Camera.ShutterCallback shutterCallback = new ShutterCallbackAdapter(this);
    private static final Pattern COMMA_PATTERN = Pattern.compile(",");

    private int appliedZoom = 0;
    /**
     * Current pinch zoom level, kept within 0..zoomMax by onPinchZoom.
     */
    private int zoomProgress = 0;
    /**
     * False marks the start of a new pinch gesture, so onPinchZoom takes a scale of 100 as the
     * baseline.
     */
    private boolean zoomActive = false;
    /**
     * Previous pinch scale times 100, so each event adds only the change since the last event.
     */
    private int lastZoomScale = 0;
    /**
     * Half of the shorter requested side minus borderSize, computed in tryOpenCamera and used by
     * setZoom.
     */
    private float focusRadius;
    private List<Integer> zoomRatios;
    private int maxZoom;
    private int zoomMin;
    private int zoomMax;
    private int zoomIndex;
	/*
	 * Member Field Declare
	 */
    private boolean useFrontCamera = false;
	private boolean startedFlag = false;

	/**
	 * Either NO_ERROR or ERROR_NO_CAMERA. uninitCapture posts a permission event when it is
	 * ERROR_NO_CAMERA and resets it once an open camera is released.
	 */
	public int captureError = NO_ERROR;
	/**
	 * True from a successful tryOpenCamera until uninitCapture; startCapture refuses to run
	 * without it.
	 */
	boolean cameraOpened = false;
    Camera camera;
	CaptureView captureView = null;
	/**
	 * True between startCapture and stopCapture; startPending records a start that was requested
	 * before the surface was ready.
	 */
	boolean capturing = false;
	boolean startPending = false;

	/*
	 * Constructors:
	 */
    public CameraCaptureRender(final MMCameraActivity mmCameraActivity, int width, int height, int degrees) {
        // CameraGlobals is initialized here, before any method reads its camera table or camera
        // ids.
        activityRef = new WeakReference<>(mmCameraActivity);
        mWidth = width;
        mHeight = height;
        rotation = degrees;
        CameraGlobals.init(PhoneBookUtils.APPLICATION_CONTEXT);
        // borderSize is a pixel dimension read from resources; tryOpenCamera subtracts it when
        // deriving focusRadius, and setZoom uses it as the low end.
        borderSize = mmCameraActivity.getResources().getDimensionPixelSize(2131559031);
    }

	public void setCaptureView(CaptureView paramCaptureView)
	{
        // Registers this render for surface callbacks so that a start deferred by startCapture can
        // resume in surfaceChanged; the view passed in must not be null.
        captureView = paramCaptureView;
        captureView.setSurfaceChangeCB(this);
	}

	public final boolean isFrontCamera()
	{
		return useFrontCamera;
	}

	/*
	 * Surface change callback from CaptureView
	 */
	@Override
	public void surfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1, int paramInt2, int paramInt3)
	{
		Log.d(TAG, "surfaceChanged");
		
		// A start requested before the surface existed runs now; startPending is cleared
		// afterwards even if startCapture deferred again.
		if (startPending)
		{
			this.startCapture();
			startPending = false;
		} else{
			// Otherwise the running preview is rebound to the new surface. The callback is removed
			// before stopPreview and registered again before the restart, so no frames arrive
			// while the display changes.
			if (cameraOpened && paramSurfaceHolder.getSurface() != null){
				try{
					camera.setPreviewCallback(null);
					camera.stopPreview();
                    applyPreviewCallback();
					camera.setPreviewDisplay(paramSurfaceHolder);
					camera.startPreview();
					return;
				}
				catch (Exception localException){
					Log.e(TAG, "surfaceChange failed" + localException.getMessage());
					// A failed rebind marks the camera as unusable, which makes uninitCapture post
					// the permission event.
					captureError = ERROR_NO_CAMERA;
				}
			} else {
				Log.e(TAG, "surfaceChange failed, CameraOpen: %b, surface: %b", cameraOpened, paramSurfaceHolder.getSurface() == null);
			}
		}
	}

	/**
	 * Returns a positive value on success, -1 when the table lists no cameras, and otherwise the
	 * non-positive result of the second attempt. The first attempt uses mWidth x mHeight; if it
	 * fails, that failure is reported and the open is retried once with a 0x0 size.
	 */
	public int openCamera(CameraCallback listener, boolean preferFront)
	{
        int ret = 1;
        if(CameraGlobals.cameraTable.getCameraNum() > 0){
            boolean useFront = false;
            if(preferFront){
                // With preferFront the front camera is used when the table allows it. Otherwise
                // the back camera is used unless it is unusable, in which case useFront becomes
                // true.
                useFront = CameraGlobals.cameraTable.canUseFront();
            } else {
                useFront = !CameraGlobals.cameraTable.canUseBack();
            }
            ret = this.tryOpenCamera(useFront, this.mWidth, this.mHeight);
            if(ret > 0){
                VoipCameraReport.reportFaceState(true, false);
            } else {
                VoipCameraReport.reportFaceFirstStats(true, useFront, this.mWidth, this.mHeight, this.getFailReason(), false);
                // A 0x0 request matters only when findBestPreviewSize falls back to it:
                // trySetPreviewSize then skips setPreviewSize and keeps the camera's current size.
                ret = this.tryOpenCamera(useFront, 0, 0);
                if(ret <= 0){
                    VoipCameraReport.reportFaceFirstStats(false, useFront, 0, 0, this.getFailReason(), false);
                    captureError = 1;
                    return ret;
                } else {
                    VoipCameraReport.reportFaceState(false, false);
                }
            }
            // The listener and frame callback are installed only after one of the attempts
            // succeeded.
            this.captureListener = listener;
            this.applyPreviewCallback();
            captureError = 0;
        }else{
            captureError = 1;
            VoipCameraReport.reportCameraState(false);
            ret = -1;
        }
        return ret;
	}

    private String getFailReason() {
        return failReason;
    }

    private void applyPreviewCallback() {
        // The buffered variant is used only when the previewSize field holds a positive size;
        // tryOpenCamera's local of the same name does not assign this field.
        if((this.previewSize == null || this.previewSize.height <= 0) || this.previewSize.width <= 0){
            this.camera.setPreviewCallback(this.previewCallback);
        } else {
            this.camera.setPreviewCallbackWithBuffer(this.previewCallback);
        }
    }

    /**
     * Returns -1 without a camera. rotation is read as 0..3 quarter turns, and any other value,
     * including 90, counts as 0 degrees. Camera info is read for the id of the open facing, or for
     * camera id 0 when cameras are not opened by id.
     */
    private int getDisplayOrientation() {
        if(this.camera == null){
            return -1;
        } else {
            int degrees = 0;
            Log.d("CameraCaptureRender", "getDisplayOrientation()... rotation=", Integer.valueOf(this.rotation));
            switch(this.rotation){
                case 0:
                    degrees = 0;
                    break;
                case 1:
                    degrees = 90;
                    break;
                case 2:
                    degrees = 180;
                    break;
                case 3:
                    degrees = 270;
            }
            int result;
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(CameraGlobals.enabled
                    ? (this.useFrontCamera ? CameraGlobals.frontCameraId : CameraGlobals.backCameraId) : 0, info);
            // Front cameras are mirrored, so the summed angle is negated: orientation 270 with
            // degrees 0 gives 270, then (360-270)%360 = 90. For a back camera, orientation 90 with
            // rotation 1 (degrees 90) gives 0.
            if(info.facing == 1){
                result = (info.orientation + degrees) % 360;
                result = (360 - result % 360) % 360;
            } else {
                result = (info.orientation - degrees + 360) % 360;
            }
            Log.d("CameraCaptureRender", "getDisplayOrientation()... result=", Integer.valueOf(result));
            return result;
        }
    }

    /**
     * Returns null when the table lists no cameras, when CameraGlobals.enabled is false, or when
     * Camera.open throws; the exception is logged, not rethrown.
     */
    public static Camera openFacingCamera(boolean preferFront){
        Camera c = null;
        if(CameraGlobals.cameraTable.getCameraNum() > 0 && CameraGlobals.enabled){
            try{
                if(preferFront){
                    c = Camera.open(CameraGlobals.frontCameraId);
                    Log.d("Camera", "Use front");
                } else {
                    c = Camera.open(CameraGlobals.backCameraId);
                    Log.d("Camera", "Use back");
                }
            } catch (Exception e){
                Log.e("CameraCaptureRender", "getSupportedPreviewFrameRates:error:"+e.toString());
            }
        }
        return c;
    }

    /**
     * If opening by facing yields null, falls back to Camera.open() without an id. When that
     * throws, it notifies the listener and returns null; otherwise it writes the "camera-id"
     * parameter, 2 for front and 1 for back, and ignores any failure there.
     */
    private Camera openCameraWithFallback(boolean useFront){
        Camera tempCamera = openFacingCamera(useFront);
        if(tempCamera == null){
            try {
                tempCamera = Camera.open();
            } catch (Exception e) {
                Log.e("CameraCaptureRender", "OpenCameraError:" + e.toString());
                if (this.captureListener != null) {
                    this.captureListener.onCameraError();
                }
                return null;
            }
            try {
                Camera.Parameters parameters = tempCamera.getParameters();
                parameters.set("camera-id", (useFront) ? 2 : 1);
                tempCamera.setParameters(parameters);
            } catch (Exception e) {
                Log.e("CameraCaptureRender", "set camera-id error:" + e.toString());
            }
        }
        // Records the requested facing on every non-null return, including the fallback camera.
        this.useFrontCamera = useFront;
        return tempCamera;
    }

    /**
     * Returns true when setParameters succeeds. A non-positive w or h skips setPreviewSize, so the
     * unchanged parameters are written back; false comes only from a null camera or an exception.
     */
    private boolean trySetPreviewSize(Camera camera, int w, int h){
        boolean set = false;
        Log.e("CameraCaptureRender", "tryPreviewSize(w,h)... ", Integer.valueOf(w), Integer.valueOf(h));
        if(camera != null){
            try{
                Camera.Parameters parameters = camera.getParameters();
                if(w > 0 && h > 0){
                    parameters.setPreviewSize(w, h);
                }
                camera.setParameters(parameters);
                set = true;
            } catch (Exception e) {
                Log.e("CameraCaptureRender", "TryPreviewSize fail:" + e.toString());
            }
        }
        return set;
    }

    private Camera.Size getIndexedPreviewSize(Camera c){
        Camera.Size defaultPreviewSize = c.new Size(320,240);
        Camera.Size optimalPreviewSize;
        try {
            List<Camera.Size> locSupportedPreviewSizes = c.getParameters().getSupportedPreviewSizes();
            // Example: with 5 supported sizes and previewIndex 7, index 2 is taken. An empty list
            // divides by zero and a missing one throws, both caught, and both yield the 320x240
            // default without touching previewSizeText.
            int tempIndex = previewIndex % locSupportedPreviewSizes.size();
            optimalPreviewSize = locSupportedPreviewSizes.get(tempIndex);
            this.previewSizeText = optimalPreviewSize.width + "X" + optimalPreviewSize.height;
            Log.v("CameraCaptureRender", "optimalPreviewSize (w, h):", tempIndex, optimalPreviewSize.width, optimalPreviewSize.height);
        } catch (Exception ex) {
            Log.w("CameraCaptureRender", "getCameraResolution Exception. ", ex);
            optimalPreviewSize = defaultPreviewSize;
        }
        return optimalPreviewSize;
    }

	private Camera.Size findBestPreviewSize(Camera c, int w, int h) {
		Camera.Size optimalPreviewSize = c.new Size(w, h);
        try {
            Camera.Parameters locCameraParameters = c.getParameters();

            Point point = CameraUtils.getDisplaySize(activityRef.get(), new Point());
            Log.d("CameraCaptureRender", "getCameraResolution screen size = ", point);
            // Long side over short side, so a 1920x1080 screen gives about 1.78 whatever its
            // orientation.
            float screenRatio = Math.max(point.x, point.y) / (float) Math.min(point.x, point.y);
            List<Camera.Size> locSupportedPreviewSizes = locCameraParameters.getSupportedPreviewSizes();
            optimalPreviewSize = CameraUtils.getOptimalPreviewSize(activityRef.get(), locSupportedPreviewSizes, screenRatio);
            if(optimalPreviewSize != null) {
                Log.v("CameraCaptureRender", "optimalPreviewSize width = " + optimalPreviewSize.width + ", height = " + optimalPreviewSize.height);
            } else {
                // A null result from CameraUtils, like any exception, leaves the requested w x h
                // size.
                optimalPreviewSize = c.new Size(w, h);
                Log.v("CameraCaptureRender", "getCameraResolution null");
            }
        } catch (Exception ex) {
            Log.w("CameraCaptureRender", "getCameraResolution Exception. ", ex);
        }
		return optimalPreviewSize;
	}

	/**
	 * Returns 1 on success and -1 on failure, with failReason set to "openNull" or
	 * "getParameters". A rejected preview size only sets failReason to "previewSize" and still
	 * returns 1.
	 */
	private int tryOpenCamera(boolean preferFront, int w, int h){
		int openRes = -1;
		Log.d("CameraCaptureRender", "try open camera, face: ", preferFront, w, h);
		this.failReason = "";
        this.focusRadius = (Math.min(w, h));
        // Example: w=320, h=240 and borderSize 20 give (240-20)/2 = 110.
        this.focusRadius = (this.focusRadius - this.borderSize) / (2.0f);
        boolean doSetCamera = false;
        // An open camera is kept when it already faces the requested way; otherwise it is released
        // first, since only one camera instance is held.
        if(this.camera != null){
            boolean useFront = this.useFrontCamera;
            if(useFront != preferFront){
                this.camera.release();
                this.camera = null;
                doSetCamera = true;
            }
        } else {
            doSetCamera = true;
        }
        if(doSetCamera){
            this.camera = this.openCameraWithFallback(preferFront?true:false);
            if(this.camera == null){
                this.cameraOpened = false;
                this.failReason = "openNull";
                return openRes;
            }
        }
        // getParameters acts as a probe: a camera that opened but cannot report its parameters is
        // treated as failed, released, and the listener is notified.
        try {
            if(this.camera != null){
                this.camera.getParameters();
            }
        } catch (Exception ex) {
            Log.e("CameraCaptureRender", "Camera open failed, error:%s", ex.getMessage());
            if (this.captureListener != null) {
                this.captureListener.onCameraError();
            }
            this.failReason = "getParameters";
            this.camera.release();
            this.camera = null;
            this.cameraOpened = false;
            return openRes;
        }
        this.cameraOpened = true;
        this.frameCountdown = PhoneAuthEngine.maxAttempts;
        this.errorFrameCount = 0;
        Point point;
        if (preferFront) {
            point = CameraGlobals.cameraTable.getFrontPreviewSize();
        } else {
            point = CameraGlobals.cameraTable.getBackPreviewSize();
        }
        Camera.Size previewSize;
        // A size stored in the camera table for this facing wins over one computed from the screen
        // ratio.
        if(point != null) {
            previewSize = this.camera.new Size(point.x, point.y);
            Log.d("CameraCaptureRender", "getCameraSize from table:" + previewSize.width + "," + previewSize.height);
        } else {
            previewSize = this.findBestPreviewSize(this.camera, w, h);
            Log.d("CameraCaptureRender", "getCameraResolution:", previewSize.width, previewSize.height);
        }
        if(!trySetPreviewSize(this.camera, previewSize.width, previewSize.height)){
            Log.e("CameraCaptureRender", "try size fail:"+w+",h"+h);
            failReason = "previewSize";
        }
        // The device config rotation for the facing comes first. When model rotation adaptation is
        // on, one specific model using the front camera during active video is forced to 270.
        int deviceSuggestRotation = 0;
        if(preferFront){
            deviceSuggestRotation = CallState.deviceConfig.frontCamera.displayRotation;
        } else {
            deviceSuggestRotation = CallState.deviceConfig.backCamera.displayRotation;
        }
        if(IssueSettings.modelRotationAdapt) {
            String modelName = PhoneBookUtils.getModel();
            if (preferFront && "GT-S7562".equalsIgnoreCase(modelName) && VideoStatusManager.getInstance().isVideoActive()) {
                deviceSuggestRotation = 270;
            }
        }
        // A non-positive value falls back to the computed display orientation.
        if (deviceSuggestRotation <= 0) {
            deviceSuggestRotation = this.getDisplayOrientation();
        }
        this.applyDisplayOrientation(deviceSuggestRotation);
        // Zoom is read last, after focusRadius is set above, because setZoom depends on it.
        applyZoomParameters(this.camera);
        openRes = 1;
        return openRes;
	}

    private void applyDisplayOrientation(int rotation){
        Log.d("CameraCaptureRender", "trySetDisplayOrientation()... ", Integer.valueOf(rotation));
        // Only positive values are applied, so 0 and the -1 from getDisplayOrientation leave the
        // camera's current orientation untouched.
        if(rotation > 0){
            try {
                this.camera.setDisplayOrientation(rotation);
            } catch (Exception e) {
                Log.e("CameraCaptureRender", "trySetDisplayOrientation fail:", e);
            }
        }
    }

    /**
     * Steps to the next supported size and returns its text, or with no camera returns the last
     * text unchanged. The size is applied between stopCapture and startCapture because the preview
     * must be stopped while its size changes.
     */
    public String resetPreviewSize(){
        if(camera == null){
            return previewSizeText;
        }
        previewIndex++;
        Camera.Size previewSize = getIndexedPreviewSize(camera);
        Log.d("CameraCaptureRender", "resetPreviewSize:", previewSize.width, previewSize.height);
        stopCapture();
        if(!trySetPreviewSize(camera, previewSize.width, previewSize.height)){
            Log.e("CameraCaptureRender", "try size fail:"+previewSize.width+",h"+previewSize.height);
        }
        startCapture();
        return previewSizeText;
    }

	public void exchangeCapture(int paramInt)
	{
        // Needs at least two cameras. It then fully closes and reopens the camera with the
        // opposite facing, keeping the same listener; if the reopen fails, startCapture finds no
        // open camera and sets ERROR_NO_CAMERA.
        if(CameraGlobals.cameraTable.getCameraNum() < 2){
            Log.e(TAG, "ExchangeCapture...gCameraNum= " + CameraGlobals.cameraTable.getCameraNum());
        } else {
            Log.d(TAG, "ExchangeCapture start, gCameraNum= " + CameraGlobals.cameraTable.getCameraNum());
            this.stopCapture();
            this.uninitCapture();
            this.openCamera(this.captureListener, !this.useFrontCamera);
            this.startCapture();
        }
	}


	/**
	 * Returns 1 once the preview is started, 0 when the start is deferred until the surface is
	 * ready, and -1 without an open camera or when already capturing. With no captureView the
	 * preview starts without a display.
	 */
	public int startCapture()
	{
        int ret = -1;
        if(!this.cameraOpened){
            Log.e(TAG, "StartCapture: failed without open camera");
            this.captureError = ERROR_NO_CAMERA;
            ret = -1;
        } else if(this.capturing){
            Log.e(TAG, "StartCapture: is in capture already ");
        } else if(this.captureView == null || this.captureView.surfaceReady){
            Log.d(TAG, "StartCapture now.... ");
            if(this.captureView != null){
                try {
                    this.camera.setPreviewDisplay(this.captureView.surfaceHolder);
                } catch (Exception e) {
                    VoipCameraReport.reportStateEvent738(false);
                    this.captureError = ERROR_NO_CAMERA;
                    Log.e(TAG, "StartCapture:error:" + e.toString());
                }
            }
            // Errors from setPreviewDisplay or startPreview are reported and set captureError, but
            // capturing still becomes true and 1 is returned.
            try {
                this.applyPreviewCallback();
                this.camera.startPreview();
            } catch(Exception e){
                VoipCameraReport.reportStateEvent739(false);
                this.captureError = ERROR_NO_CAMERA;
                if (this.captureListener != null) {
                    this.captureListener.onCameraError();
                }
                Log.e(TAG, "startPreview:error" + e.toString());
            }

            VoipCameraReport.reportStateEvent740(false);
            this.capturing = true;
            ret = 1;
        } else {
            Log.d(TAG, "StartCapture:surface not ready, try later.... ");
            this.startPending = true;
            ret = 0;
        }
        return ret;
	}

	/*
	 * Stop Capture:
	 */
	public void stopCapture()
	{
		Log.d(TAG, "StopCapture....mIsInCapture = " + this.capturing);
		// Acts only while capturing. The callback is removed before stopPreview, and capturing is
		// cleared even when stopPreview throws, so startCapture can run again.
		if (this.capturing){
            this.startPending = false;
            this.camera.setPreviewCallback(null);
            try{
                this.camera.stopPreview();
            } catch (Exception ex){
                Log.e(TAG, "stopPreview Exception. ", ex);
            }
            this.capturing = false;
        }
	}

	/**
	 * UnInit Capture
	 */
	public void uninitCapture()
	{

        // The permission event is posted before captureError is reset below.
        if (ERROR_NO_CAMERA == this.captureError){
            ToastUtil.post("PermissionShowDlgEvent", 0);
        }

		Log.d(TAG, "UnInitCapture....mCameraOpen = " + this.cameraOpened);

		// Releases only an open camera; because cameraOpened is cleared, a second call only
		// repeats the error check.
		if (this.cameraOpened){
            this.captureError = NO_ERROR;
            this.startPending = false;
			this.camera.setPreviewCallback(null);
			this.camera.release();
			this.camera = null;
			this.cameraOpened = false;
		}
	}

    public void takePicture2(){
        Log.w("CameraCaptureRender", "takePicture()...");
        // Uses the configured picture size for the current facing; a non-positive width or height
        // makes updatePictureSize choose one instead. onShutter is sent right after takePicture is
        // issued, and any Throwable is logged.
        if (this.camera != null) {
            int width = 0;
            int height = 0;
            if(this.useFrontCamera){
                width = CallState.deviceConfig.frontCamera.pictureWidth;
                height = CallState.deviceConfig.frontCamera.pictureHeight;
            } else {
                width = CallState.deviceConfig.backCamera.pictureWidth;
                height = CallState.deviceConfig.backCamera.pictureHeight;
            }
            Log.d("CameraCaptureRender", "takePicture()... configuration: ", width, height);
            this.updatePictureSize(width, height);
            try{
                this.camera.takePicture(null, null, this.pictureCallback);
                this.captureListener.onShutter();
            }catch(Throwable ex){
                Log.w("CameraCaptureRender", "takePicture Exception. ", ex);
            }
        }
    }

    private void updatePictureSize(int w, int h){
        if(this.camera != null){
            try{
                Camera.Parameters parameters = this.camera.getParameters();
                int width = w;
                int height = h;
                // Example: a 0x0 config on a 1280x720 screen asks CameraUtils for the best
                // supported picture size at ratio about 1.78; a null answer keeps 0x0.
                if(w <= 0 || h <= 0){
                    Point point = CameraUtils.getDisplaySize(this.activityRef.get(), new Point());
                    float screenRatio = (Math.max(point.x, point.y)) / ((float) (Math.min(point.x, point.y)));
                    Camera.Size optimalSize = CameraUtils.getOptimalPictureSize(this.activityRef.get(), parameters.getSupportedPictureSizes(), screenRatio);
                    if(optimalSize != null){
                        Log.d("CameraCaptureRender", "tryUpdatePictureSize()... ", optimalSize.width, optimalSize.height);
                        width = optimalSize.width;
                        height = optimalSize.height;
                    }
                }
                parameters.setPictureSize(width, height);
                this.camera.setParameters(parameters);
                parameters.setPictureFormat(ImageFormat.JPEG);
            } catch (Exception e){
                Log.w("CameraCaptureRender", "camera invalid parameters. ", e);
            }
        }
    }

    @TargetApi(14)
    public void focusOnTouch(MotionEvent event) {
        if (camera != null) {
            try {
                Rect focusRect = calculateFocusRect(event.getRawX(), event.getRawY(), 1.0f);
                Rect meteringRect = calculateFocusRect(event.getRawX(), event.getRawY(), 1.5f);

                Camera.Parameters parameters = camera.getParameters();
                parameters.setFocusMode("auto");
                boolean canMetering = false;
                boolean canFocus = false;
                if (AndroidVersionUtil.isSdkAtLeast(14) && parameters.getMaxNumMeteringAreas() > 0) {
                    List<Camera.Area> meteringAreas = new ArrayList<>();
                    meteringAreas.add(new Camera.Area(meteringRect, 1000));
                    parameters.setMeteringAreas(meteringAreas);
                    canMetering = true;
                } else {
                    Log.d(TAG, "camera not support metering area");
                }

                if (AndroidVersionUtil.isSdkAtLeast(14) && parameters.getMaxNumFocusAreas() > 0) {
                    List<Camera.Area> focusAreas = new ArrayList<>();
                    focusAreas.add(new Camera.Area(focusRect, 1000));
                    parameters.setFocusAreas(focusAreas);
                    canFocus = true;
                } else {
                    Log.d(TAG, "camera not support area focus");
                }

                if (canFocus || canMetering) {
                    try {
                        camera.setParameters(parameters);
                    } catch (Exception e) {
                        Log.w(TAG, "camera not support any parameters. ", e);
                    }
                }

                if ((useFrontCamera && CallState.deviceConfig.frontCamera.focusMode == 0) ||
                        (!useFrontCamera && CallState.deviceConfig.backCamera.focusMode == 0)) {

                    camera.autoFocus(new AutoFocusCallbackAdapter(this));
                    Log.d(TAG, "focusOnTouch", "autoFocus");
                }

            } catch(Throwable e) {
                Log.w(TAG, "onAutoFocus", e);
            }
        }
    }

    /**
     * Builds a square of side max(mWidth, mHeight)/8 times ratio, centered on the point, kept
     * within mWidth x mHeight and mapped to the camera's -1000..1000 area space. Example: 320x240
     * at (200,150) with ratio 1 gives (180,130,220,170) before mapping, Rect(125,83,375,416) after.
     */
    private Rect calculateFocusRect(float centerX, float centerY, float ratio) {

        int focusAreaBase = getFocusAreaBase();
        focusAreaBase = (int) (focusAreaBase * ratio);

        // Shifting by half the side before clamping keeps the whole square inside the frame, so a
        // touch near an edge moves the square instead of cropping it.
        centerX = centerX - focusAreaBase / 2;
        centerX = CameraUtils.clampValue((int)centerX, 0, mWidth - focusAreaBase);
        centerY = centerY - focusAreaBase / 2;
        centerY = CameraUtils.clampValue((int)centerY , 0, mHeight - focusAreaBase);
        int left = (int)centerX;
        int top = (int)centerY;
        return new Rect(left * 2000 / mWidth - 1000, top * 2000 / mHeight - 1000,
                (left + focusAreaBase) * 2000 / mWidth - 1000, (top + focusAreaBase) * 2000 / mHeight - 1000);
    }

    private int getFocusAreaBase() {
        return Math.max(mWidth, mHeight)/8;
    }

    /**
     * Reads the max zoom and the ratio list; the range and zoomIndex are set only when the current
     * zoom is a valid index into that list.
     */
    private void applyZoomParameters(Camera camera){
        Camera.Parameters params = camera.getParameters();
        if(params != null && params.isZoomSupported()){
            this.maxZoom = params.getMaxZoom();
            this.zoomRatios = params.getZoomRatios();
            int zoom = params.getZoom();
            if(this.zoomRatios != null && zoom >= 0){
                if(zoom < this.zoomRatios.size()){
                    this.setZoomRange(this.maxZoom);
                    this.setZoom(zoom);
                }
            }
        }
    }

    private void setZoomRange(int max){
        this.zoomMax = max;
        this.zoomMin = 0;
    }

    private void setZoom(int zoom){
        // Maps zoom 0..zoomMax linearly from borderSize to focusRadius: borderSize 20, focusRadius
        // 110, zoomMax 30 and zoom 15 give 20 + 15*90/30 = 65.
        this.zoomIndex = (int)(borderSize + zoom * (this.focusRadius- borderSize) / (zoomMax - zoomMin));
    }

    public void setZoomActive(boolean zoomActive) {
        // Clearing it makes the next onPinchZoom start from a baseline of 100.
        this.zoomActive = zoomActive;
    }

    public void onPinchZoom(float scaleFactor)
    {
        // Factors within 0.1 of 1 are ignored as noise.
        if (Math.abs(scaleFactor - 1.0f) < 0.1) return;

        int lastZoomProgress = this.zoomProgress;
        if(!this.zoomActive){
            this.lastZoomScale = 100;
        }
        this.zoomActive = true;
        // Adds the change in scale times 100 since the last event. Example: a new gesture at
        // factor 1.3 adds 130-100 = 30, and a following 1.5 adds 20.
        int offsetZoom = (int)(scaleFactor * 100 - this.lastZoomScale);
        this.lastZoomScale = (int)(scaleFactor * 100);
        lastZoomProgress += offsetZoom;
        if(lastZoomProgress > this.zoomMax){
            lastZoomProgress = this.zoomMax;
        } else if(lastZoomProgress < 0){
            lastZoomProgress = 0;
        }
        // Zoom is applied only when the clamped level changes, so with zoomMax 0, when no zoom
        // support was read, nothing is applied.
        if(this.zoomProgress != lastZoomProgress){
            this.zoomProgress = lastZoomProgress;
            this.applyZoom(this.zoomProgress);
        }
    }

    private void applyZoom(int zoom){
        // Records the level and writes it only when zoom is supported; a rejected setParameters is
        // logged. Needs an open camera.
        this.appliedZoom = zoom;
        Camera.Parameters parameters = this.camera.getParameters();
        if(parameters != null && parameters.isZoomSupported()){
            parameters.setZoom(this.appliedZoom);
            try{
                this.camera.setParameters(parameters);
            } catch(Exception e){
                Log.d("CameraCaptureRender", "onZoomChanged Exception. ", e);
            }
        }
    }

    public int getPreviewRotation(){
        int previewRotate;
        if (isFrontCamera()) {
            previewRotate = CallState.deviceConfig.frontCamera.previewRotation;
        } else {
            previewRotate = CallState.deviceConfig.backCamera.previewRotation;
        }
        // A non-positive config value falls back to 90 for the back camera and 270 for the front
        // camera.
        if(previewRotate <= 0){
            if(!this.isFrontCamera()){
                previewRotate = 90;
            } else {
                previewRotate = 270;
            }
        }
        return previewRotate;
    }
}
