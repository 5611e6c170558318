/*
 * Runs a capture screen that takes a face photo from the camera or the gallery, previews it, hands
 * it to AvatarFaceGenEngine.genAvatarFace and ends with a result code. onCreate reads the two
 * boolean extras, subscribes to two event topics and wires up the views. onResume opens the camera
 * through startCamera, and checkClean releases it on pause and whenever a still preview replaces
 * the live view. Camera frames arrive in onPictureTaken, and gallery picks come back through
 * onActivityResult; both end in showCapturedBitmap, and submitCapture then posts the rendered
 * preview to mHandler. A generation result from the event topic, or the 40 s timeout, goes through
 * handleScanResult to ScanResultTask, and onScanResult then finishes with RESULT_OK on errno 0 or
 * shows an error dialog. The flags isBusy, isPhotoShown and isScanning are touched only on the
 * main thread, and the static methods at the end give the helper classes access to private state.
 */
package com.tencent.secondw3d.scanface.controller;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.PreviewImageView;
import com.tencent.secondw3d.scanface.model.AvatarFaceGenEngine;
import com.tencent.wecall.voip.video.CaptureView;

import unnamed.CameraCaptureRenderer;
import unnamed.CameraHolder;
import unnamed.CameraCallback;
import unnamed.UpdateEngine;
import unnamed.DialogUtil;
import unnamed.BitmapUtil;
import unnamed.PhoneStateUtil;
import unnamed.StatReporter;
import unnamed.StringUtils;
import unnamed.TakePhotoUtil;
import unnamed.StringUtils;
import unnamed.ThreadPool;
import unnamed.ToastUtil;
import unnamed.HeadImageLoader;
import unnamed.UnitySwitchManager;
import unnamed.ScanHandler;
import unnamed.ScanCaptureCallback;
import unnamed.ShutterTouchListener;
import unnamed.ScanAnimatorListener;
import unnamed.UpdateEventTask;
import unnamed.ScanStartTask;
import unnamed.ScanResultTask;
import unnamed.WarningDialogListener;
import unnamed.TipDialogListener;
import unnamed.LightDialogListener;
import unnamed.RetryTask;
import unnamed.UpdateConfirmListener;
import unnamed.ResetPreviewTask;
import unnamed.ShowCapturedTask;
import unnamed.CameraErrorListener;
import unnamed.FocusAnimatorListener;
import unnamed.ServiceLocator;
import unnamed.EventCenter;
import unnamed.EventListener2;
import unnamed.VoipEngineHolder;
import unnamed.VoipUtil;
import unnamed.AppEnvironment;

/**
 * Gets camera, auto-focus and error callbacks, pinch gestures, button clicks and event-center
 * notifications, all through the interfaces it implements.
 */
@SuppressLint("NewApi")
public class CameraScanActivity extends SuperActivity implements CameraCallback, ScaleGestureDetector.OnScaleGestureListener, View.OnClickListener, EventListener2 {

    private final String TAG = "CameraScanActivity";

    /**
     * Builds an explicit intent from the application context, but starts it from the caller so
     * that the result reaches that caller's onActivityResult under requestCode; onCreate reads
     * both extras back with false as the default.
     */
    public static void startCameraScanActivity(Activity activity, boolean isFemale, int requestCode, boolean isFirst) {
        Intent intent = new Intent();
        intent.setClass(PhoneBookUtils.APPLICATION_CONTEXT, CameraScanActivity.class);
        intent.putExtra(CameraScanActivity.PARAM_IS_FEMALE, isFemale);
        intent.putExtra(CameraScanActivity.PARAM_IS_FIRST, isFirst);
        activity.startActivityForResult(intent, requestCode);
    }

    private void initData() {   
        
    }
    
    /**
     * The same array is passed to addListener in onCreate and to removeListener in onDestroy, so
     * the subscription is removed exactly as it was made; onTPFEvent handles both topics.
     */
    private static final String[] eventTopics = {
            "topic_cs_to_java_scanface",
            "update_event"
        };

    public static final String PARAM_IS_FEMALE = "param_is_female";
    public static final String PARAM_IS_FIRST = "param_is_first";

    /**
     * What codes are posted to mHandler; ScanHandler does the dispatching. MSG_SCAN_TIMEOUT is
     * also removed once a result arrives.
     */
    private final static int MSG_UPLOAD_BTN = 1010;
    private final static int MSG_SWLITCH_CAMERA = 1020;
    private final static int MSG_SCANIMG = 1030;
    private final static int MSG_SET_PREVIEW = 1040;
    private final static int MSG_SCAN_TIMEOUT = 1050;

    private boolean isFemale = false;
    private boolean isFirst = false;
    /**
     * Held by checkClean so that stopping, releasing and clearing mCamera happen as one step.
     */
    private Object mCleanLock = new Object();
    /**
     * Set by takePicture before capture() so that a second shutter press is ignored until
     * resetPreview clears it.
     */
    private boolean isBusy = false;
    /**
     * True from the moment showCapturedBitmap shows a photo until resetPreview brings back the
     * live camera view.
     */
    private boolean isPhotoShown = false;
    private ImageView btnUpload;
    private PreviewImageView previewImg;
    private CaptureView mCaptureView = null;
    private CameraCaptureRenderer mCamera = null;
    private TakePhotoUtil mPhotoSource;
    private ImageView scanRect = null;
    private ImageView scanLine = null;
    private ImageView mGalleryBtn = null;
    private ImageView mSwitchView = null;
    private View focusIndicator = null;
    private TextView tipText = null;
    private AnimatorSet scanAnimator = null;
    private DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * onClick checks whether this is empty to choose between stat ids 767 and 773 when the cancel
     * text is tapped.
     */
    private String sourceTag = null;

    private ScaleGestureDetector scaleDetector = null;
    /**
     * Set to true on the gallery path and to false in onPictureTaken; submitCapture uses it to
     * choose stat id 2011 or 2010.
     */
    private boolean fromGallery;
    private Bitmap mCaptureBitmap = null;
    
    /**
     * True while a generation result is awaited; handleScanResult and onDestroy clear it, and
     * other classes read it through isScanning(activity).
     */
    private boolean isScanning = true;
    /**
     * Used only as the 2000 ms delay before RetryTask in scheduleRetry; the scan timeout itself is
     * the 40000 ms in scheduleTimeout.
     */
    private final int SCAN_TIMEOUT = 2000;
    private boolean needsPayment = false;

    /**
     * Bound to the main looper, so every message and posted task here runs on the UI thread, and
     * removing a message by code cancels it.
     */
    private final Handler mHandler = new ScanHandler(this, Looper.getMainLooper());


    /**
     * Fires MSG_SCAN_TIMEOUT after 40000 ms, which is 40 s. handleScanResult removes it, so it
     * only arrives if no result came first.
     */
    private void scheduleTimeout() {
        Message msgScanTimeout = new Message();
        msgScanTimeout.what = MSG_SCAN_TIMEOUT;
        mHandler.sendMessageDelayed(msgScanTimeout, 40000);
    }

    /**
     * A null URI and a failed decode both report gen event (3, 0) and leave the screen unchanged.
     */
    private void handleGalleryUri(Uri uri) {
        fromGallery = true;
        if (uri == null) {
            AvatarFaceGenEngine.reportGenEvent(3, 0);
        } else {
            String imagePath = BitmapUtil.getPathFromUri(CameraScanActivity.this, uri);
            Bitmap mBitamp = null;
            // If no file path can be resolved, the image is decoded from the URI stream with
            // 1080f; otherwise it is decoded from the file with 1280f.
            if (StringUtils.isTrimmedEmpty(imagePath)) {
                mBitamp = BitmapUtil.decodeUri(CameraScanActivity.this, uri, 1080f);
            } else {
                mBitamp = BitmapUtil.decodeFile(imagePath, 1280f);
            }

            if (mBitamp == null) {
                AvatarFaceGenEngine.reportGenEvent(3, 0);
            } else {
                if (mBitamp != null) {
                    showCapturedBitmap(mBitamp);
                } else {
                    AvatarFaceGenEngine.reportGenEvent(3, 0);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
                // Android requires the no-title feature to be requested before setContentView, so
                // this has to come before the inflation below.
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                UnitySwitchManager.applyFullScreen(this);

        Intent intent = getIntent();
        if (intent != null) {
            isFemale = intent.getBooleanExtra(PARAM_IS_FEMALE, false);
            isFirst = intent.getBooleanExtra(PARAM_IS_FIRST, false);
        }
        VoipUtil
                .addVoipFlag(2L,
                        "CameraScanActivity onCreate");

        // The subscription is made once per instance and is matched by unregisterEventListener in
        // onDestroy.
        registerEventListener();
        initData();
        initWindowParams();
    
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this)
                .inflate(R.layout.camera_scan_activity, null);
        setContentView(layout);
        btnUpload = (ImageView) findViewById(R.id.uicontrol_btn_upload);
        previewImg = (PreviewImageView) findViewById(R.id.preview_img);
        previewImg.setFitInit(true);
        mGalleryBtn = (ImageView) findViewById(R.id.uicontrol_btn_gallery);
        scanRect = (ImageView) findViewById(R.id.scan_frame);
        scanLine = (ImageView) findViewById(R.id.scan_line);
        focusIndicator = findViewById(R.id.focus_indicator_rotate_layout);

        mSwitchView = (ImageView) findViewById(R.id.uicontrol_btn_swtich_camera);
        mSwitchView.setOnClickListener(this);

        mGalleryBtn.setOnClickListener(this);

        mCaptureView = (CaptureView) findViewById(R.id.scan_capture_view);
        mCaptureView.setCaptureCallback(new ScanCaptureCallback(this));

        findViewById(R.id.preview_cancel_text).setOnClickListener(this);

        setupShutterTouch();

        PhoneStateUtil.wakeUpScreen();

        // The photo helper gets an extra 480 argument only when PhoneBookUtils.isSDKVersionMore4_0
        // returns true.
        if (PhoneBookUtils.isSDKVersionMore4_0()) {
            mPhotoSource = new TakePhotoUtil(this, 480);
        } else {
            mPhotoSource = new TakePhotoUtil(this);
        }
        // Only fed multi-pointer events, from onTouchEvent.
        scaleDetector = new ScaleGestureDetector(this, this);
    }
    

    protected void hideSystemUi() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                // hide navbar
            );
        }
    }

    private boolean hasMultipleCameras() {
        // The switch-camera button is shown only when the device reports two or more cameras.
        return AppEnvironment.deviceInfo.getCameraCount() >= 2;
    }

    /**
     * Builds a new renderer on each call, using the current screen size and rotation, so it works
     * again after checkClean has nulled mCamera. It returns false when openCamera gives a negative
     * code; otherwise it attaches the capture view, starts the preview and updates the switch
     * button.
     */
    private boolean startCamera() {
        mCamera = new CameraCaptureRenderer(this, getDisplayMetrics2().widthPixels,
                getDisplayMetrics2().heightPixels, getWindowManager().getDefaultDisplay().getRotation());
        int ret = mCamera.openCamera(this, true);
        if (ret < 0) {
            return false;
        }

        mCamera.setCaptureView(mCaptureView);
        mCamera.startCapture();

        updateSwitchButton();
        return true;
    }

    private void updateSwitchButton() {
        if (mSwitchView == null) {
            return;
        }

        if (hasMultipleCameras()) {
            mSwitchView.setVisibility(View.VISIBLE);
        } else {
            mSwitchView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // If the camera cannot be opened, the device record -1208 is logged and the screen
        // finishes with result 1110; reopenCamera does the same thing but skips the record.
        if (!startCamera()) {
            VoipEngineHolder.getVoipEngine().addVoipDeviceRecord(-1208);
            setResult(1110);
            finish();
        }
        UnitySwitchManager.applyFullScreen(this);
        Log.d(TAG, "onResume end");
    }

    private void setupShutterTouch() {
        btnUpload.setOnTouchListener(new ShutterTouchListener(this));
    }

    private void startScanAnimation() {
        ((TextView) findViewById(R.id.uicontrol_bottom_text)).setText(R.string.camera_scanning);
        float startPos = -scanLine.getHeight() + 27.0f;
        float endPos = scanRect.getTop() + scanRect.getHeight() - scanLine.getHeight() + 27.0f;
        ObjectAnimator scanFrameAnim = ObjectAnimator.ofFloat(scanLine, "Y", startPos, endPos);
        // The set is built only once, from the first animator, so later calls restart that same
        // animation with the positions from the first call.
        if (scanAnimator == null) {
            scanAnimator = new AnimatorSet();
            scanAnimator.play(scanFrameAnim);
            scanAnimator.setDuration(3000);
            scanAnimator.addListener(new ScanAnimatorListener(this));
        }
        scanAnimator.start();
    }

    private void finishActivity(boolean isError) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // CameraHolder's shared instance is released here on top of the per-renderer release that
        // checkClean does on pause.
        CameraHolder.getInstance().release();
        unregisterEventListener();
                if (scanAnimator != null) {
                    // isScanning is cleared before end() so that anything reading it while the
                    // animation ends sees that scanning has stopped.
                    isScanning = false;
                     scanAnimator.end();
                }
    }

    private void initWindowParams() {
        Log.d(TAG, "initWindowParams1");
        Window win = this.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Keeps the screen on, shows the screen over the lock screen and turns the display on
        // while this activity is visible.
        winParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        winParams.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        winParams.flags |= WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
        win.setAttributes(winParams);
    }

    protected DisplayMetrics getDisplayMetrics2() {
        DisplayMetrics dm = new DisplayMetrics();
        // Returns the resources' own metrics object; the new instance made above is discarded.
        return dm = getResources().getDisplayMetrics();
    }


    @Override
    public boolean isEnableRightSlideGesture() {
        return false;
    }

    private void unregisterEventListener() {
        EventCenter eventCenter = (EventCenter) ServiceLocator
                .getService("EventCenter");
        eventCenter.removeListener(eventTopics, this);
    }

    private void registerEventListener() {
        Log.d(TAG, "registerEventListener");
        EventCenter eventCenter = (EventCenter) ServiceLocator
                .getService("EventCenter");
        eventCenter.addListener(this, eventTopics);
    }

    @Override
    public void onTPFEvent(String actionTopic, int resId, int errno, int optionId, Object msgObj) {
        // On the scan-face topic only resId 40 counts as a generation result, and errno is its
        // status; update events pass their resId on to scheduleUpdate.
        if (actionTopic.equals("topic_cs_to_java_scanface")) {
            if (resId == 40) {
                handleScanResult(errno);
            }
        } else if ("update_event".equals(actionTopic)) {
            scheduleUpdate(resId);

        }
    }

    /**
     * When true, update tasks run right away instead of after 1500 ms; setDelayed sets it and
     * scheduleRetry clears it.
     */
    private boolean isDelayed = false;

    private void scheduleUpdate(int resId) {
        int delayTime = 1500;
        if (isDelayed) {
            delayTime = 0;
        }
        mHandler.postDelayed(new UpdateEventTask(this, resId), delayTime);
    }

    private void handleScanResult(final int errno) {
        // Dropping the pending timeout keeps a late MSG_SCAN_TIMEOUT from producing a second
        // result after a real one.
        mHandler.removeMessages(MSG_SCAN_TIMEOUT);
        isScanning = false;
        // The UI task is posted to the main thread, while ScanResultTask runs on the thread pool
        // with the same errno.
        mHandler.post(new ScanStartTask(this));
        ThreadPool.execute(new ScanResultTask(this, errno));
    }

    private void handleCaptureError(int errno) {
        // errno 13 shows the light dialog, 16 shows the multi-face tip, and any other code shows
        // the warning dialog; every code is then reported.
        switch (errno) {
            case 13:
                showLightDialog();
                break;

            case 16:
                showTipDialog();
                break;

            default:
                showWarningDialog();
                break;
        }
        reportErrorCode(errno);
    }

    /**
     * Maps errno to a report code: 11→10, 16→21, 13→20, 12 and 14→24, 15→26, 17→30, 18→22, and
     * anything else →2. Only 11 is sent through the static reportGenEvent(10, 0); the rest go to
     * reportGenStatus, so the timeout's 12 becomes reportGenStatus(24).
     */
    private void reportErrorCode(int errno) {
        int reportType = 2;
        boolean isFastReport = false;
        switch (errno) {
            case 11:
                reportType = 10;
                isFastReport = true;
                break;
            case 16:
                reportType = 21;
                break;
            case 13:
                reportType = 20;
                break;
            case 14:
            case 12:
                reportType = 24;
                break;
            case 15:
                reportType = 26;
                break;
            case 17:
                reportType = 30;
                break;
            case 18:
                reportType = 22;
                break;
            default:
                reportType = 2;
                break;
        }
        if (isFastReport) {
            AvatarFaceGenEngine.reportGenEvent(reportType, 0);
        } else {
            AvatarFaceGenEngine.getInstance().reportGenStatus(reportType);
        }
    }

    private void showWarningDialog() {
        // Shows the too-small-resolution message with a later-update button and a retry button.
        DialogUtil.showCommonDialog(this, null, getString(R.string.camera_capture_failed_res_too_small),
                getString(R.string.later_update), getString(R.string.retry), false,
                new WarningDialogListener(this));
    }

    private void showTipDialog() {
        // Shows the multiple-faces message with a later-update button and a re-capture button.
        DialogUtil.showCommonDialog(this, null, getString(R.string.camera_scan_find_multi_face), getString(R.string.later_update),
                getString(R.string.re_capture), false, new TipDialogListener(this));
    }

    private void showLightDialog() {
        // Shows the too-dark message with a later-update button and a turn-on-light-and-retry
        // button.
        DialogUtil.showCommonDialog(this, null, getString(R.string.dark_vigor), getString(R.string.later_update),
                getString(R.string.open_light_and_retry), false, new LightDialogListener(this));
    }
    
    private void scheduleRetry() {
        // Clears isDelayed so that update events arriving after this point are handled without the
        // 1500 ms wait.
        isDelayed = false;
        mHandler.postDelayed(new RetryTask(this), SCAN_TIMEOUT);
    }
    
    private void startScanFlow() {
        int status = UpdateEngine.getInstance().getUpdateStatus();
        // needsPayment is recomputed on every call, and only update status 1 or 5 sets it.
        needsPayment = (status == 1 || status == 5);
        // The checks run in this order: with no network only a toast is shown; with no payment
        // needed and an update type other than 1 the confirm dialog opens; otherwise, only if
        // checkUpdate(0) returns true, a retry is scheduled and a progress dialog is shown.
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtil.showText(getString(R.string.network_not_connected), 0);
        } else if (true != needsPayment && UpdateEngine.getInstance().getUpdateType() != 1) {
            showConfirmDialog();
        } else if (UpdateEngine.getInstance().checkUpdate(0)) {
            scheduleRetry();
            DialogUtil.showProgressDialog(this, null, getString(R.string.checking_network),
                    getString(R.string.cancel), null, true);
        }
    }

    private void showConfirmDialog() {
        // When the status is 2 and the engine is busy, the update is marked as silently pending
        // and a toast is shown instead of the dialog.
        if ((UpdateEngine.getInstance().getUpdateStatus() == 2) && UpdateEngine.getInstance().isBusy()) {
            UpdateEngine.getInstance().markSilentPending();
            ToastUtil.showText(getString(R.string.update_finish_later_new), Toast.LENGTH_SHORT);
            return;
        }
        UpdateEngine.getInstance().recordUpdateTime();
        DialogUtil.showConfirmDialog(this, getString(R.string.title_upload_confirm), 
                UpdateEngine.getInstance().getUpdateTitle(),
                getString(R.string.cancel),
                getString(R.string.confirm_btn),
                new UpdateConfirmListener(this), true);

    }


    /**
     * Brings back the live-camera UI: the preview is cleared, the gallery and switch buttons
     * return and the upload icon is restored.
     */
    private void resetPreview() {
        previewImg.setBitmap(null);
        previewImg.setVisibility(View.GONE);
        scanRect.setVisibility(View.VISIBLE);
        scanLine.setVisibility(View.INVISIBLE);
        findViewById(R.id.preview_cancel_text).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.uicontrol_bottom_text)).setText(R.string.camera_scan_tip);
        mGalleryBtn.setVisibility(View.VISIBLE);
        mSwitchView.setVisibility(View.VISIBLE);
        btnUpload.setImageDrawable(getResources().getDrawable(R.drawable.btn_upload));
        btnUpload.setVisibility(View.VISIBLE);

        // Releases any renderer still held before ResetPreviewTask runs 200 ms later.
        checkClean();

        mHandler.postDelayed(new ResetPreviewTask(this), 200);

        // Clearing isBusy here is what lets takePicture capture again.
        isBusy = false;
        isPhotoShown = false;
        hideSystemUi();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.preview_cancel_text: {
                if (StringUtils.isEmpty(sourceTag)) {
                    StatReporter.report(767, 3, 1);
                } else {
                    StatReporter.report(773, 3, 1);
                }
                finishActivity(false);
                break;
            }

            case R.id.uicontrol_btn_swtich_camera: {
                // Removing the pending message before sending a new delayed one folds quick
                // repeated taps into a single switch 200 ms after the last tap; retry is handled
                // the same way with a 500 ms delay.
                mHandler.removeMessages(MSG_SWLITCH_CAMERA);
                mHandler.sendEmptyMessageDelayed(MSG_SWLITCH_CAMERA, 200);
                break;
            }

            case R.id.uicontrol_btn_gallery: {
                HeadImageLoader.tryStartActivity(this, mPhotoSource);
                break;
            }

            case R.id.error_retry_text: {
                mHandler.removeMessages(MSG_SCANIMG);
                mHandler.sendEmptyMessageDelayed(MSG_SCANIMG, 500);
                break;
            }
        }
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Returning false means the detector does not count the event as handled, so each scale
        // factor stays relative to the span at the start of the gesture instead of the previous
        // event.
        float scale = detector.getScaleFactor();
        if (mCamera != null) {
            mCamera.onScaleChanged(scale);
        }
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // Ends the zoom state on the renderer once the pinch is over.
        if (mCamera != null) {
            mCamera.setZooming(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released on every pause, and onResume opens a new one.
        checkClean();
    }

    /**
     * If stop or release throws, the exception is logged and mCamera is still set to null; because
     * of the null check, repeated calls do nothing.
     */
    private void checkClean() {
        synchronized (mCleanLock) {
            if (mCamera != null) {
                try {
                    mCamera.stopCapture();
                    mCamera.releaseCamera();
                } catch (Exception ex) {
                    Log.d(TAG, "stop capture error:" + ex.toString());
                }
                mCamera = null;
            }
        }
    }

    @Override
    public void onPictureTaken(byte[] imgdata, Camera camera) {
        fromGallery = false;
        // The JPEG bytes are decoded and then rotated by the renderer's orientation degrees.
        Bitmap bitmap = BitmapFactory.decodeByteArray(imgdata, 0, imgdata.length);
        Matrix matrix = new Matrix();
        matrix.preRotate(mCamera.getOrientationDegrees());
        // For the front camera the image is mirrored horizontally: x is scaled by -1 and then
        // shifted right by the bitmap width so it stays in positive coordinates.
        if (mCamera.isFrontCameraActive()) {
            matrix.postScale(-1, 1);
            matrix.postTranslate(bitmap.getWidth(), 0);
        }
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        showCapturedBitmap(bitmap);
    }

    private void showCapturedBitmap(Bitmap mBitamp) {
        // A null bitmap reports gen event (4, 0) and leaves the UI as it was.
        if (mBitamp == null) {
            AvatarFaceGenEngine.reportGenEvent(4, 0);
            return;
        }
        isPhotoShown = true;
        previewImg.setBitmap(mBitamp);
        previewImg.setVisibility(View.VISIBLE);
        scanRect.setVisibility(View.VISIBLE);

        mGalleryBtn.setVisibility(View.GONE);
        mSwitchView.setVisibility(View.GONE);
        btnUpload.setImageDrawable(getResources().getDrawable(R.drawable.btn_capture));
        // The live preview is released because a still image now covers it; resetPreview is the
        // step that allows the camera to be reopened.
        checkClean();
        mHandler.post(new ShowCapturedTask(this));
        ((TextView) findViewById(R.id.uicontrol_bottom_text)).setText(R.string.camera_scan_picture_done);
    }

    /**
     * Reports whether the photo came from the gallery or the camera, hides the upload and cancel
     * controls, and then sends what is on screen.
     */
    private void submitCapture() {
        if (fromGallery) {
            StatReporter.report(2011, 3, 1);
        } else {
            StatReporter.report(2010, 3, 1);
        }
        btnUpload.setVisibility(View.GONE);
        findViewById(R.id.preview_cancel_text).setVisibility(View.GONE);
        Bitmap bitmap = null;
        try {
            // Draws previewImg at its current size into an ARGB_8888 bitmap, so any zoom or pan
            // the user applied is part of the upload. If this throws, bitmap stays null and is
            // still sent.
            bitmap = Bitmap.createBitmap(previewImg.getWidth(), previewImg.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            previewImg.draw(canvas);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (!NetworkUtil.isNetworkConnected()) {
            Toast.makeText(PhoneBookUtils.APPLICATION_CONTEXT, R.string.network_not_connected, Toast.LENGTH_SHORT).show();
        } else {
            // Scaling is turned off so the preview cannot change after the snapshot; the bitmap
            // and arg1 = 1 go to mHandler as MSG_UPLOAD_BTN.
            previewImg.setScaleEnable(false);
            Message msgScan = mHandler.obtainMessage(MSG_UPLOAD_BTN);
            msgScan.obj = bitmap;
            msgScan.arg1 = 1;
            mHandler.sendMessage(msgScan);
        }
    }

    @Override
    public void onShutter() {

    }

    @Override
    public boolean shouldInterruptUnitypActivity() {
        return true;
    }
    
    @Override
    public void onCameraError() {
		Log.d(TAG, "onCameraError");
		// Shows both a long toast and a message dialog with the same camera error text.
		ToastUtil.showTextRes(R.string.camera_error_hint_text, Toast.LENGTH_LONG);
        DialogUtil.showMessageDialog(this, null, getString(R.string.camera_error_hint_text),
                getString(R.string.confirm_btn), new CameraErrorListener(this), false);
    }

    @Override
    public void onAutoFocus(boolean focused, Camera camera) {
        // On a successful focus the indicator fades from alpha 1 to 0 after 500 ms. Adding the
        // listener after start() still works, because animator callbacks are delivered later on
        // the main thread.
        if (focused && focusIndicator != null) {
            ObjectAnimator scanFrameAnim = ObjectAnimator.ofFloat(focusIndicator, "alpha", 1.0f, 0.0f);
            scanFrameAnim.setStartDelay(500);
            scanFrameAnim.start();
            scanFrameAnim.addListener(new FocusAnimatorListener(this));
        }
    }

    @Override
    public boolean shouldInterruptResumeVoipActivity() {
        return true;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK){
            return;
        }
        // Only request 6020 is handled: its URI is posted as MSG_SET_PREVIEW instead of being
        // decoded here.
        if (requestCode == 6020) {
            Uri uri = TakePhotoUtil.getUriFromIntent(this, data);
            Message msgSet = mHandler.obtainMessage(MSG_SET_PREVIEW);
            msgSet.obj = uri;
            mHandler.sendMessage(msgSet);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Single-pointer events never reach the scale detector, so one-finger touches cannot start
        // zooming.
        if (event.getPointerCount() > 1) {
            scaleDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    // Accessors used by the helper classes
    public static void onUploadMessage(CameraScanActivity activity, Bitmap bitmap, int mode) {
        // isScanning is set before the animation starts and the 40 s timeout is armed before
        // generation begins, so a quick result can still cancel the timeout.
        activity.isScanning = true;
        activity.startScanAnimation();
        activity.scheduleTimeout();
        AvatarFaceGenEngine.getInstance().genAvatarFace(bitmap, activity.isFemale, mode);
    }

    public static void switchCamera(CameraScanActivity activity) {
        if (activity.mCamera != null) {
            // Asks for camera 0 when the front camera is active and for camera 1 otherwise, so
            // each call toggles between the two.
            activity.mCamera.exchangeCapture(activity.mCamera.isFrontCameraActive() ? 0 : 1);
        }
    }

    public static void rescan(CameraScanActivity activity) {
        activity.resetPreview();
    }

    public static void setPreviewUri(CameraScanActivity activity, Uri uri) {
        activity.handleGalleryUri(uri);
    }

    public static void onScanTimeout(CameraScanActivity activity) {
        // A timeout is handled as errno 12, which gives the warning dialog and
        // reportGenStatus(24).
        activity.handleScanResult(12);
    }

    public static boolean isPhotoShown(CameraScanActivity activity) {
        return activity.isPhotoShown;
    }

    public static void submit(CameraScanActivity activity) {
        activity.submitCapture();
    }

    public static void takePicture(CameraScanActivity activity) {
        // Does nothing if the camera was released or a capture is already in progress.
        if (activity.mCamera != null && !activity.isBusy) {
            activity.isBusy = true;
            activity.mCamera.capture();
        }
    }

    public static boolean isScanning(CameraScanActivity activity) {
        return activity.isScanning;
    }

    public static void restartScanAnimation(CameraScanActivity activity) {
        activity.startScanAnimation();
    }

    public static void stopScanAnimation(CameraScanActivity activity) {
        // Only hides the scan line; the animator itself keeps running.
        activity.scanLine.setVisibility(View.INVISIBLE);
    }

    public static void onUpdateEvent(CameraScanActivity activity) {
        // Any open dialog is dismissed before the update checks in startScanFlow run again.
        DialogUtil.dismissDialog();
        activity.startScanFlow();
    }

    public static void onScanResult(CameraScanActivity activity, int errno) {
        // errno 0 sets RESULT_OK and finishes the activity; any other value goes to the error
        // dialogs and the report.
        if (errno == 0) {
            activity.setResult(RESULT_OK);
            activity.finishActivity(false);
        } else {
            activity.handleCaptureError(errno);
        }
    }

    public static void setDelayed(CameraScanActivity activity, boolean delayed) {
        activity.isDelayed = delayed;
    }

    public static void reopenCamera(CameraScanActivity activity) {
        if (!activity.startCamera()) {
            activity.setResult(1110);
            activity.finish();
        }
    }

    public static void onCapturedShown(CameraScanActivity activity) {
        activity.hideSystemUi();
    }

    public static void close(CameraScanActivity activity, boolean isError) {
        activity.finishActivity(isError);
    }

    public static void hideFocusIndicator(CameraScanActivity activity) {
        activity.focusIndicator.setVisibility(View.GONE);
        // Alpha is put back to 1 so that the next fade starts from a fully visible indicator.
        activity.focusIndicator.setAlpha(1.0f);
    }
}
