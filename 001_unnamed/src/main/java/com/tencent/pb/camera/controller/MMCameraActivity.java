/*
 * Runs a full-screen camera screen used during a call or talk room, showing a live preview with
 * tap-to-focus, pinch zoom and photo capture. onResume opens the camera through a new
 * CameraCaptureRenderer and starts a repeating timer on the main-looper handler, and onPause stops
 * both, so the renderer lives only between those two callbacks. onPictureTaken rotates the
 * captured frame, shows it and hands it to the handler, and saveAndUploadPhoto2 writes a bitmap to
 * a timestamped JPEG and the gallery, then either only sends the file or queues it as a shared
 * photo tagged with the room id and key. EventCenter topics registered in onCreate and removed in
 * onDestroy can close the screen, and the static accessors at the end expose private state and
 * actions to the listener objects built with this activity.
 */
package com.tencent.pb.camera.controller;

import unnamed.AppEnvironment;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.controller.SelectedPhotoPreviewActivity;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.view.PhotoImageView;
import com.tencent.wecall.voip.video.CaptureView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.ConfigFactory;
import unnamed.BannerPaths;
import unnamed.CameraCallback;
import unnamed.CameraCaptureRenderer;
import unnamed.CameraHolder;
import unnamed.CameraMessageHandler;
import unnamed.CameraStateChecker;
import unnamed.CaptureViewCallback;
import unnamed.ContactEngine2;
import unnamed.DensityUtil;
import unnamed.EventCenter;
import unnamed.EventListener2;
import unnamed.ForeStageProxy;
import unnamed.FocusAnimationListener;
import unnamed.ImageUtils;
import unnamed.LockscreenDialContactManager;
import unnamed.NotificationHelper;
import unnamed.PendingCallCache;
import unnamed.PhotoInfo;
import unnamed.HeadImageLoader;
import unnamed.PostPictureRunnable;
import unnamed.PreviewShrinkListener;
import unnamed.ServiceLocator;
import unnamed.SharedPhotoEngine;
import unnamed.StatReporter;
import unnamed.StringUtils;
import unnamed.StringUtils;
import unnamed.TakePhotoUtil;
import unnamed.TalkRoomManager;
import unnamed.ToastUtil;
import unnamed.TopBannerTickerController;
import unnamed.TouchTargetListener;
import unnamed.VoipMainEngine;
import unnamed.VoipEngineHolder;
import unnamed.TickerManager;
import unnamed.VoipUtil;
import unnamed.WxAccountManager;

@SuppressLint({ "NewApi" })
public class MMCameraActivity extends Activity
  implements ScaleGestureDetector.OnScaleGestureListener, View.OnClickListener, EventListener2, CameraCallback
{
  // Registered and removed as one array; onTPFEvent matches each topic by its name.
  private static final String[] eventNames = { "EVENT_VOIP_PHOTO_SHARE", "EVENT_HOLD_ON_VOIP", "EVENT_VOIP_UI_LIFECYCLE", "topic_talk_room", "NON_EMBEDDED_VOIP_SUB_ACTIVITY" };
  private ScaleGestureDetector gestureDetector;
  // Created on the main looper, so every message and runnable sent here runs on the UI thread,
  // including the timer ticks and the delayed button actions.
  private final Handler mHandler;
  // Set by the first startTimer and not cleared by stopTimer, so later startTimer calls go through
  // resumeTimer.
  private boolean mIsRunning = false;
  private boolean photoShared = false;
  private boolean shareFlag = false;
  // Read from the intent in initData; when true, saveAndUploadPhoto2 only saves and sends the file
  // instead of queuing a shared photo with call details.
  private boolean onlyUploadFlag = false;
  private View overlayView;
  private View touchTargetView;
  private CaptureView captureView = null;
  // Non-null only from startCapture until releaseCamera, so callbacks that can arrive after pause
  // check it for null.
  private CameraCaptureRenderer cameraController = null;
  private TakePhotoUtil cameraHelper;
  private PhotoImageView galleryButton;
  private RelativeLayout previewContainer = null;
  private ImageView previewImageView = null;
  private ImageView capturedImageView;
  private RelativeLayout actionPanel = null;
  private ImageView actionIconView = null;
  private View shutterButton = null;
  private View focusView = null;
  private TextView timerText;
  private TextView hintTextView = null;
  private AnimatorSet mAnimatorSet = null;
  private AnimatorSet panelAnimatorSet = null;
  private AnimatorSet focusAnimatorSet = null;
  private AnimatorSet shrinkAnimatorSet = null;
  private AnimatorSet shrinkEndAnimatorSet = null;
  private AnimatorSet focusScaleAnimatorSet = null;
  private ObjectAnimator focusScaleXAnimator = null;
  private ObjectAnimator focusScaleYAnimator = null;
  private Camera camera;
  private DisplayMetrics screenMetrics = new DisplayMetrics();
  private TickerManager hintView;
  private String cameraTalkroomName = null;
  // Null or blank means a one-to-one call; otherwise the talk room group id, which changes stat
  // codes, the timer source and the upload fields.
  private String talkroomGroupId = null;
  // Serialises stopping and releasing the renderer so two releases cannot interleave.
  private Object cameraLock = new Object();
  private long startTime = 0L;
  // Starts at 720 but initData replaces it with the smaller screen dimension.
  private int previewSize = 720;
  private TopBannerTickerController layoutManager;
  // Set once any activity result arrives; applyPendingTransition then uses custom animations on
  // later resumes.
  private boolean hasActivityResult = false;
  private final boolean unusedFlag = false;

  public MMCameraActivity()
  {
    this.mHandler = new CameraMessageHandler(this, Looper.getMainLooper());
  }

  // Every close path goes through finish, so the guide-count and CameraStateChecker bookkeeping in
  // the override still runs.
  private void closeActivity(boolean paramBoolean)
  {
    finish();
  }

  // Passes the touch to the renderer for focusing, then moves the focus ring so it centres on the
  // touch yet stays on screen. Example: screen 1080 wide, ring 200 wide, touch at x=1000; 1000+200
  // exceeds 1080, so x becomes 880 and the left margin is 880-100=780. Any Throwable is logged so
  // a focus failure cannot crash the preview.
  private void focusOnTouch2(MotionEvent paramMotionEvent)
  {
    Log.d("camdev", "CameraActivity", "focusOnTouch(). ");
    try
    {
      this.cameraController.focusOnTouch(paramMotionEvent);
      ViewGroup.MarginLayoutParams localMarginLayoutParams = new ViewGroup.MarginLayoutParams(this.focusView.getLayoutParams());
      int i = (int)paramMotionEvent.getRawX();
      int j = (int)paramMotionEvent.getRawY();
      int k = localMarginLayoutParams.rightMargin;
      int m = localMarginLayoutParams.bottomMargin;
      int n = this.focusView.getWidth();
      int i1 = this.focusView.getHeight();
      getWindowManager().getDefaultDisplay().getMetrics(this.screenMetrics);
      Rect localRect = new Rect();
      getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
      // Status bar height is subtracted only when the ring must be pulled up from the bottom edge.
      int i2 = localRect.top;
      Point localPoint = new Point();
      DensityUtil.getScreenSize(this, localPoint);
      Log.d("CameraActivity", "onTouch()... ", new Object[] { Integer.valueOf(i), Integer.valueOf(j), Integer.valueOf(localMarginLayoutParams.rightMargin), Integer.valueOf(localMarginLayoutParams.bottomMargin), Integer.valueOf(localPoint.x), Integer.valueOf(localPoint.y), Integer.valueOf(n), Integer.valueOf(i1), Integer.valueOf(k), Integer.valueOf(m) });
      // keep the focus indicator inside the screen
      if (i + n > localPoint.x)
      {
        i = localPoint.x - n;
        k = 0;
      }
      if (j + i1 > localPoint.y)
      {
        j = localPoint.y - i1 - i2;
        m = 0;
      }
      // Shifts by half the ring size to centre it, clamping at zero near the top and left edges.
      int i3 = i - n / 2;
      if (i3 < 0)
        i3 = 0;
      int i4 = j - i1 / 2;
      if (i4 < 0)
        i4 = 0;
      localMarginLayoutParams.setMargins(i3, i4, k, m);
      RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(localMarginLayoutParams);
      this.focusView.setLayoutParams(localLayoutParams);
      // Action 0 is ACTION_DOWN; only a fresh touch replays the pulse.
      if (paramMotionEvent.getAction() == 0)
      {
        // The set is reused; cancelling first lets a rapid second tap restart the pulse.
        if (this.focusScaleAnimatorSet != null)
          this.focusScaleAnimatorSet.cancel();
        else
          this.focusScaleAnimatorSet = new AnimatorSet();
        this.focusView.setVisibility(0);
        // Below 320 dpi the ring grows and shrinks back; denser screens start large and shrink.
        if (getResources().getDisplayMetrics().densityDpi < 320)
        {
          this.focusScaleXAnimator = ObjectAnimator.ofFloat(this.focusView, "scaleX", new float[] { 0.9F, 1.15F, 0.9F });
          this.focusScaleYAnimator = ObjectAnimator.ofFloat(this.focusView, "scaleY", new float[] { 0.9F, 1.15F, 0.9F });
        }
        else
        {
          this.focusScaleXAnimator = ObjectAnimator.ofFloat(this.focusView, "scaleX", new float[] { 1.3F, 0.9F });
          this.focusScaleYAnimator = ObjectAnimator.ofFloat(this.focusView, "scaleY", new float[] { 1.3F, 0.9F });
        }
        this.focusScaleAnimatorSet.playTogether(this.focusScaleXAnimator, this.focusScaleYAnimator);
        this.focusScaleAnimatorSet.setDuration(150L);
        this.focusScaleAnimatorSet.start();
      }
    }
    catch (Throwable localThrowable)
    {
      Log.w("CameraActivity", "focusOnTouch: ", localThrowable);
    }
  }

  // Turns seconds into mm:ss under an hour, else hh:mm:ss. Example: 125 gives i=2, j=5, so 02:05;
  // 3725 gives i=62, so k=1, m=2 and 01:02:05.
  private String formatDuration(int paramInt)
  {
    int i = paramInt / 60;
    int j = paramInt % 60;
    String str;
    if (i < 60)
    {
      str = String.format("%1$02d:%2$02d", new Object[] { Integer.valueOf(i), Integer.valueOf(j) });
      return str;
    }
    int k = i / 60;
    int m = i % 60;
    str = String.format("%1$02d:%2$02d:%3$02d", new Object[] { Integer.valueOf(k), Integer.valueOf(m), Integer.valueOf(j) });
    return str;
  }

  // Smaller of width and height, the same whichever way the device is held.
  private int getMinScreenSize()
  {
    return Math.min(getScreenMetrics().widthPixels, getScreenMetrics().heightPixels);
  }

  // Refreshes screenMetrics from the default display on each call.
  private float getScreenHeight()
  {
    getWindowManager().getDefaultDisplay().getMetrics(this.screenMetrics);
    return this.screenMetrics.heightPixels;
  }

  // Reads the talk room id and upload-only flag from the intent, then builds the photo helper,
  // with 480 passed on newer SDK levels.
  private void initData()
  {
    Intent localIntent = getIntent();
    if (localIntent != null)
    {
      this.talkroomGroupId = localIntent.getStringExtra("talkroom_group_id");
      this.onlyUploadFlag = localIntent.getBooleanExtra("extra_key_only_upload", false);
      Log.d("CameraActivity", "initData", Boolean.valueOf(this.onlyUploadFlag));
    }
    if (PhoneBookUtils.isSDKVersionMore4_0())
      this.cameraHelper = new TakePhotoUtil(this, 480);
    else
      this.cameraHelper = new TakePhotoUtil(this);
    this.cameraTalkroomName = TakePhotoUtil.getLatestImagePath(this);
    this.previewSize = getMinScreenSize();
    Log.d("CameraActivity", "CameraActivity", "initData()... ", this.cameraTalkroomName);
  }

  private void initWindowParams()
  {
    Log.d("CameraActivity", "initWindowParams1");
    Window localWindow = getWindow();
    WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
    // keep screen on, show when locked, turn screen on
    localLayoutParams.flags = (0x280080 | localLayoutParams.flags);
    localWindow.setAttributes(localLayoutParams);
  }

  // True when the device reports two or more cameras.
  private boolean isMultiCamera()
  {
    return AppEnvironment.deviceInfo.getCameraCount() >= 2;
  }

  // Hides the live view, shrinks the preview container to 60% over 260 ms, then slides it up by
  // the full screen height over 560 ms, all after a 120 ms delay. Both sets are built once and
  // reused; if either is missing both are replaced.
  private void playPreviewShrink()
  {
    if ((this.shrinkAnimatorSet == null) || (this.shrinkEndAnimatorSet == null))
    {
      this.shrinkAnimatorSet = new AnimatorSet();
      this.shrinkEndAnimatorSet = new AnimatorSet();
    }
    float f1 = getScreenHeight();
    this.captureView.setVisibility(8);
    ObjectAnimator localObjectAnimator1 = ObjectAnimator.ofFloat(this.previewContainer, "scaleX", new float[] { 1.0F, 0.6F });
    ObjectAnimator localObjectAnimator2 = ObjectAnimator.ofFloat(this.previewContainer, "scaleY", new float[] { 1.0F, 0.6F });
    ObjectAnimator localObjectAnimator3 = ObjectAnimator.ofFloat(this.previewContainer, "translationY", new float[] { 0.0F, -f1 });
    this.shrinkAnimatorSet.playTogether(localObjectAnimator1, localObjectAnimator2);
    this.shrinkAnimatorSet.setDuration(260L);
    this.shrinkEndAnimatorSet.play(localObjectAnimator3);
    this.shrinkEndAnimatorSet.setDuration(560L);
    AnimatorSet localAnimatorSet = new AnimatorSet();
    localAnimatorSet.setStartDelay(120L);
    localAnimatorSet.playSequentially(this.shrinkAnimatorSet, this.shrinkEndAnimatorSet);
    localAnimatorSet.addListener(new PreviewShrinkListener(this));
    localAnimatorSet.start();
  }

  private void registerEventListener()
  {
    Log.d("CameraActivity", "registerEventListener");
    ((EventCenter)ServiceLocator.getService("EventCenter")).addListener(this, eventNames);
  }

  // Stop or release errors are logged and swallowed, so the field is always cleared.
  private void releaseCamera()
  {
    synchronized (this.cameraLock)
    {
      if (this.cameraController != null)
      {
        try
        {
          this.cameraController.stopCapture();
          this.cameraController.releaseCamera();
        }
        catch (Exception localException)
        {
          Log.d("CameraActivity", "stop capture error:" + localException.toString());
        }
        this.cameraController = null;
      }
    }
  }

  // Builds a new renderer from the current screen size and rotation; a negative openCamera result
  // returns false without attaching the view, and onResume then finishes.
  private boolean startCapture()
  {
    boolean bool = false;
    this.cameraController = new CameraCaptureRenderer(this, getScreenMetrics().widthPixels, getScreenMetrics().heightPixels, getWindowManager().getDefaultDisplay().getRotation());
    if (this.cameraController.openCamera(this, false) >= 0)
    {
      this.cameraController.setCaptureView(this.captureView);
      this.cameraController.startCapture();
      updateSwitchVisibility();
      bool = true;
    }
    return bool;
  }

  private void stopCapture()
  {
    releaseCamera();
  }

  private void unregisterEventListener()
  {
    Log.d("CameraActivity", "unregisterEventListener");
    ((EventCenter)ServiceLocator.getService("EventCenter")).removeListener(eventNames, this);
  }

  // Hides shutterButton on devices with fewer than two cameras.
  private void updateSwitchVisibility()
  {
    if (this.shutterButton != null)
    {
      if (isMultiCamera())
        this.shutterButton.setVisibility(0);
      else
        this.shutterButton.setVisibility(8);
    }
  }

  // Masking drops the pointer-index bits so ACTION_DOWN is seen for any pointer; only down
  // triggers focusing, and false is always returned.
  public boolean handleTouch(MotionEvent paramMotionEvent)
  {
    switch (0xFF & paramMotionEvent.getAction())
    {
    case 0:
      focusOnTouch2(paramMotionEvent);
      break;
    default:
      break;
    }
    return false;
  }

  // Result code -1 is RESULT_OK; any other result restores the controls hidden when the gallery
  // was opened. A 6020 result opens the picked image in the preview activity under request 335,
  // and a 335 result finishes; other codes change nothing.
  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    Log.d("CameraActivity", "onActivityResult()...", Integer.valueOf(paramInt2), Integer.valueOf(paramInt1));
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    this.hasActivityResult = true;
    if (paramInt2 != -1)
    {
      this.galleryButton.setVisibility(0);
      this.actionPanel.setVisibility(0);
      this.captureView.setVisibility(0);
      return;
    }
    switch (paramInt1)
    {
    default:
      return;
    case 6020:
      Uri localUri = TakePhotoUtil.getUriFromIntent(this, paramIntent);
      Intent localIntent = new Intent(this, SelectedPhotoPreviewActivity.class);
      localIntent.putExtra("contact_card_url", localUri);
      localIntent.putExtra("is_from_gallery", true);
      localIntent.putExtra("shouldShowAbove", true);
      localIntent.putExtra("is_from_voip_share", true);
      startActivityForResult(localIntent, 335);
      return;
    // Case 335 leaves the switch and reaches finish.
    case 335:
    }
    finish();
  }

  // Only a successful focus fades the ring out after 500 ms; a failed focus leaves it shown.
  @Override
  public void onAutoFocus(boolean paramBoolean, Camera paramCamera)
  {
    Log.d("CameraActivity", "focusOnTouch()... ", Boolean.valueOf(paramBoolean));
    if ((paramBoolean) && (this.focusView != null))
    {
      ObjectAnimator localObjectAnimator = ObjectAnimator.ofFloat(this.focusView, "alpha", new float[] { 1.0F, 0.0F });
      localObjectAnimator.setStartDelay(500L);
      localObjectAnimator.start();
      localObjectAnimator.addListener(new FocusAnimationListener(this));
    }
  }

  // Two of the ids debounce: any pending message is removed and a new one sent 500 ms later, so
  // taps within half a second yield one action. Stat codes differ for one-to-one calls and talk
  // rooms.
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case 2131624035:
      if (StringUtils.isBlank(this.talkroomGroupId))
        StatReporter.report(767, 3, 1);
      else
        StatReporter.report(773, 3, 1);
      closeActivity(false);
      break;
    case 2131625317:
      this.mHandler.removeMessages(1020);
      this.mHandler.sendEmptyMessageDelayed(1020, 500L);
      break;
    case 2131625318:
      this.mHandler.removeMessages(1030);
      this.mHandler.sendEmptyMessageDelayed(1030, 500L);
      break;
    case 2131625322:
      if (StringUtils.isBlank(this.talkroomGroupId))
        StatReporter.report(768, 3, 1);
      else
        StatReporter.report(774, 3, 1);
      // Controls are hidden only if an activity was started; onActivityResult shows them again.
      if (HeadImageLoader.tryStartActivity(this, this.cameraHelper))
      {
        this.galleryButton.setVisibility(8);
        this.actionPanel.setVisibility(8);
      }
      break;
    default:
      break;
    }
  }

  // Closes first, then shows the camera failure dialog.
  @Override
  public void onCameraError()
  {
    Log.d("CameraActivity", "onCameraError");
    closeActivity(false);
    PhoneBookUtils.showCameraInitFailedDialog(this, (DialogInterface.OnClickListener) null);
  }

  // Events are registered and intent data read before the layout is inflated, then each view is
  // bound and the ticker controller attached to the root layout.
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    VoipUtil.addVoipFlag(2L, "MMCameraActivity onCreate");
    registerEventListener();
    initData();
    initWindowParams();
    RelativeLayout localRelativeLayout = (RelativeLayout)LayoutInflater.from(this).inflate(2130903366, null);
    setContentView(localRelativeLayout);
    this.touchTargetView = findViewById(2131625321);
    this.overlayView = findViewById(2131625313);
    this.capturedImageView = ((ImageView)findViewById(2131625323));
    this.galleryButton = ((PhotoImageView)findViewById(2131625322));
    this.timerText = ((TextView)findViewById(2131624165));
    this.previewContainer = ((RelativeLayout)findViewById(2131624333));
    this.previewImageView = ((ImageView)findViewById(2131624335));
    this.actionPanel = ((RelativeLayout)findViewById(2131625319));
    this.actionIconView = ((ImageView)findViewById(2131625320));
    this.focusView = findViewById(2131625314);
    this.galleryButton.setOnClickListener(this);
    this.captureView = ((CaptureView)findViewById(2131624610));
    this.captureView.setCaptureCallback(new CaptureViewCallback(this));
    this.hintTextView = ((TextView)findViewById(2131625318));
    this.hintTextView.setOnClickListener(this);
    this.shutterButton = findViewById(2131625317);
    this.shutterButton.setOnClickListener(this);
    findViewById(2131624035).setOnClickListener(this);
    this.gestureDetector = new ScaleGestureDetector(this, this);
    setupTouchListener();
    this.hintView = new TickerManager();
    this.layoutManager = new TopBannerTickerController(this);
    this.layoutManager.attachToLayout(localRelativeLayout);
    this.layoutManager.register(this.hintView);
    Log.d("CameraActivity", "onCreate end");
    // finish makes the matching CameraStateChecker call under the same condition.
    if (!LockscreenDialContactManager.isEnabled())
      CameraStateChecker.onCameraActivityCreated();
  }

  // Undoes onCreate: stops the timer, releases the shared CameraHolder and removes the event
  // listener.
  @Override
  protected void onDestroy()
  {
    Log.d("CameraActivity", "onDestroy()");
    super.onDestroy();
    stopTimer();
    CameraHolder.getInstance().release();
    this.camera = null;
    unregisterEventListener();
  }

  // Decodes the JPEG bytes and rotates them by the renderer's orientation. The bitmap goes to the
  // handler as message 1010, then a PostPictureRunnable is posted; both are queued with no delay,
  // so they run in that order.
  @Override
  public void onPictureTaken(byte[] paramArrayOfByte, Camera paramCamera)
  {
    Log.w("CameraActivity", "onPictureTaken()...");
    Bitmap localBitmap1 = BitmapFactory.decodeByteArray(paramArrayOfByte, 0, paramArrayOfByte.length);
    Matrix localMatrix = new Matrix();
    localMatrix.preRotate(this.cameraController.getOrientationDegrees());
    Bitmap localBitmap2 = Bitmap.createBitmap(localBitmap1, 0, 0, localBitmap1.getWidth(), localBitmap1.getHeight(), localMatrix, true);
    this.capturedImageView.setImageBitmap(localBitmap2);
    this.previewContainer.setVisibility(0);
    this.previewImageView.setVisibility(0);
    Message localMessage = this.mHandler.obtainMessage(1010);
    localMessage.obj = localBitmap2;
    this.mHandler.sendMessage(localMessage);
    this.mHandler.post(new PostPictureRunnable(this));
  }

  @Override
  public boolean onScaleBegin(ScaleGestureDetector paramScaleGestureDetector)
  {
    // Returning true lets the detector go on to deliver onScale.
    return true;
  }

  @Override
  public void onScaleEnd(ScaleGestureDetector paramScaleGestureDetector)
  {
    // Clears the renderer's zooming state when the pinch ends.
    if (this.cameraController != null)
      this.cameraController.setZooming(false);
  }

  // Mirrors onResume: drops flag 4, restores the two globals, stops the timer and releases the
  // camera.
  @Override
  protected void onPause()
  {
    PendingCallCache.getInstance().removeFlag(4);
    super.onPause();
    PhoneBookUtils.inPhonebook = false;
    NotificationHelper.notifyEnabled = true;
    stopTimer();
    stopCapture();
  }

  // The transition is chosen before super.onResume. If the camera cannot start, device record
  // -1208 and result 1 are set before finishing.
  @Override
  protected void onResume()
  {
    PendingCallCache.getInstance().addFlag(4);
    applyPendingTransition();
    super.onResume();
    PhoneBookUtils.inPhonebook = true;
    NotificationHelper.notifyEnabled = false;
    startTimer(0L);
    if (!startCapture())
    {
      VoipEngineHolder.getVoipEngine().addVoipDeviceRecord(-1208);
      setResult(1);
      finish();
    }
    Log.d("CameraActivity", "onResume end");
  }

  // Plays a sound resource through the voip engine as the shutter fires.
  @Override
  public void onShutter()
  {
    VoipEngineHolder.getVoipEngine().startRingRes(2131165186, false);
  }

  protected void applyPendingTransition()
  {
    if (this.hasActivityResult)
      overridePendingTransition(2130968599, 2130968603);
  }

  // Returns the resource display metrics, which are separate from the screenMetrics field
  // refreshed from the display.
  protected DisplayMetrics getScreenMetrics()
  {
    new DisplayMetrics();
    return getResources().getDisplayMetrics();
  }

  // Sets the guide count to 0 only when unset (default -1), so an existing count is kept.
  @Override
  public void finish()
  {
    if (ConfigFactory.getInstance().getCommonConfig().getInt("caller_video_share_guide_display_count", -1) < 0)
      ConfigFactory.getInstance().getCommonConfig().setInt("caller_video_share_guide_display_count", 0);
    if (!LockscreenDialContactManager.isEnabled())
      CameraStateChecker.onCameraActivityFinished();
    PendingCallCache.getInstance().removeFlag(4);
    super.finish();
  }

  // EVENT_VOIP_PHOTO_SHARE shows a hint naming the contact in paramInt2; a held call records -1205
  // and closes. Lifecycle events close only with code 1029, talk room events only when this screen
  // belongs to a room that sent code 12 or that the user is no longer in, and sub-activity events
  // only with code 1000.
  @Override
  public void onTPFEvent(String paramString, int paramInt1, int paramInt2, int paramInt3, Object paramObject)
  {
    if ("EVENT_VOIP_PHOTO_SHARE".equals(paramString))
    {
      showContactHint(paramInt2);
      this.photoShared = true;
    }
    else if ("EVENT_HOLD_ON_VOIP".equals(paramString))
    {
      VoipEngineHolder.getVoipEngine().addVoipDeviceRecord(-1205);
      closeActivity(true);
    }
    else if ((StringUtils.equals(paramString, "EVENT_VOIP_UI_LIFECYCLE")) && (1029 == paramInt1))
    {
      finish();
    }
    else if (StringUtils.equals(paramString, "topic_talk_room"))
    {
      if ((!StringUtils.isWhitespaceOnly(this.talkroomGroupId)) && ((paramInt1 == 12) || (!TalkRoomManager.getInstance().isInTalkRoom(this.talkroomGroupId))))
        finish();
    }
    else if ("NON_EMBEDDED_VOIP_SUB_ACTIVITY".equals(paramString))
    {
      switch (paramInt1)
      {
      case 1000:
        finish();
        break;
      default:
        break;
      }
    }
  }

  // One pointer goes to tap-to-focus; two or more feed pinch zoom.
  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    return paramMotionEvent.getPointerCount() == 1 ? handleTouch(paramMotionEvent) : this.gestureDetector.onTouchEvent(paramMotionEvent);
  }

  // One-to-one calls derive seconds from the call's start uptime, while talk rooms use the talk
  // duration directly; with no duration yet the text is empty. Example: start 10000 ms, now 75000
  // ms, so 65 s shows 01:05.
  public void onTick(long paramLong)
  {
    String str = "";
    if (StringUtils.isWhitespaceOnly(this.talkroomGroupId))
    {
      long l1 = VoipMainEngine.getInstance().getCallDuration();
      if (l1 > 0L)
        str = formatDuration((int)((int)(SystemClock.uptimeMillis() - l1) / 1000L));
    }
    else
    {
      long l2 = VoipEngineHolder.getAudioManager().getTalkDuration();
      if (l2 > 0L)
        str = formatDuration((int)l2);
    }
    this.timerText.setText(str);
  }

  // Returning false makes the detector keep accumulating, so each factor is measured from the
  // gesture start rather than the last event.
  @Override
  public boolean onScale(ScaleGestureDetector paramScaleGestureDetector)
  {
    float f = paramScaleGestureDetector.getScaleFactor();
    if (this.cameraController != null)
      this.cameraController.onScaleChanged(f);
    return false;
  }

  // Sends a tick now without removing any pending one.
  public void resumeTimer()
  {
    Log.d("CameraActivity", "resumeCallingTimer");
    this.mHandler.sendEmptyMessage(1000);
  }

  // Names the file by the current time to the second and saves it to both the image directory and
  // the gallery. An empty gallery path shows a toast. Upload-only mode sends the file as type 7;
  // otherwise the stat detail is uuid, peer uuid (0 in a talk room), room id, size/1000, 2 and
  // room key, with the group id appended for talk rooms.
  public void saveAndUploadPhoto2(Bitmap paramBitmap)
  {
    Log.w("CameraActivity", "saveAndUploadPhoto()...", Boolean.valueOf(paramBitmap == null));
    if (paramBitmap != null)
    {
      Date localDate = new Date();
      String str2 = new SimpleDateFormat("yyyyMMddHHmmss").format(localDate) + ".jpg";
      File localFile = new File(BannerPaths.getImageDir(), str2);
      long l1 = PhoneBookUtils.generateUniqueId(WxAccountManager.getUuid());
      boolean bool = false;
      if (paramBitmap != null)
        bool = ImageUtils.saveBitmapToFile(localFile.getAbsolutePath(), 30, paramBitmap);
      String str3 = TakePhotoUtil.saveBitmapToGallery(paramBitmap);
      if (this.onlyUploadFlag)
      {
        if (TextUtils.isEmpty(str3))
          ToastUtil.showToast(getString(2131428187));
        if (bool)
          ForeStageProxy.sendLogReport(localFile.getAbsolutePath(), l1, 7, 0, "");
      }
      else
      {
        // Stat type 3 is used for one-to-one calls, 4 for talk rooms.
        int i = 3;
        if (!StringUtils.isWhitespaceOnly(this.talkroomGroupId))
          i = 4;
        int j = VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.roomId;
        long l2 = VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.roomKey;
        long l3 = ForeStageProxy.getSize() / 1000L;
        int k = WxAccountManager.getUuid();
        int m = 0;
        if (StringUtils.isWhitespaceOnly(this.talkroomGroupId))
          m = VoipMainEngine.getInstance().getPhoneUuid();
        String str4 = k + "," + m + "," + j + "," + l3 + ",2," + l2;
        if (!StringUtils.isWhitespaceOnly(this.talkroomGroupId))
          str4 = str4 + "," + this.talkroomGroupId;
        if ((str3 == null) || (str3.length() <= 0))
        {
          ToastUtil.showToast(getString(2131428187));
          StatReporter.reportWithDetail(714, i, str4);
        }
        // Only a successful file write is queued and sent as type 1; a failed write just shows a
        // toast.
        if (bool)
        {
          PhotoInfo localPendingUpload = new PhotoInfo(l1, 0, 0);
          localPendingUpload.mPath = this.talkroomGroupId;
          localPendingUpload.mFilePath = localFile.getAbsolutePath();
          String str1 = "1," + j + "," + l2 + "," + l1 + "," + k + "," + m;
          // One-to-one photos take the call protocol's room id and key; talk room photos take the
          // audio manager's.
          if (StringUtils.isWhitespaceOnly(this.talkroomGroupId))
          {
            localPendingUpload.mType = j;
            localPendingUpload.mModifiedTime = l2;
          }
          else
          {
            str1 = str1 + "," + this.talkroomGroupId;
            localPendingUpload.mType = VoipEngineHolder.getAudioManager().getRoomId();
            localPendingUpload.mModifiedTime = VoipEngineHolder.getAudioManager().getRoomKey();
          }
          Log.w("CameraActivity", "saveAndUploadPhoto()...", this.talkroomGroupId);
          SharedPhotoEngine.getInstance().addPendingUpload(localPendingUpload);
          localPendingUpload.mFileSize = (ForeStageProxy.getSize() / 1000L);
          StatReporter.reportWithDetail(713, i, str1);
          ForeStageProxy.sendLogReport(localFile.getAbsolutePath(), l1, 1, 0, "");
        }
        else
        {
          ToastUtil.showToast(getString(2131428187));
        }
      }
    }
  }

  private void setupTouchListener()
  {
    this.touchTargetView.setOnTouchListener(new TouchTargetListener(this));
  }

  // Uses the default text unless a talk room is active and the positive id maps to a contact with
  // a name; the ticker shows it for 2000 ms.
  private void showContactHint(int paramInt)
  {
    String str = getString(2131429256);
    if ((!StringUtils.isWhitespaceOnly(this.talkroomGroupId)) && (paramInt > 0))
    {
      ContactAbstract localContactAbstract = ContactEngine2.getInstance().getContactByWecallId(paramInt);
      if ((localContactAbstract != null) && (!StringUtils.isWhitespaceOnly(localContactAbstract.mName)))
        str = getString(2131429258, new Object[] { localContactAbstract.mName });
    }
    this.hintView.showTickerText(1, str, 2000L);
  }

  // The first call marks the timer running and sends the first tick.
  public void startTimer(long paramLong)
  {
    if (!this.mIsRunning)
    {
      Log.d("CameraActivity", "startCallingTimer");
      this.mIsRunning = true;
      this.mHandler.sendEmptyMessage(1000);
    }
    else
    {
      resumeTimer();
    }
  }

  // Removes pending ticks only; mIsRunning stays true.
  public void stopTimer()
  {
    Log.d("CameraActivity", "stopCallingTimer");
    this.mHandler.removeMessages(1000);
  }
  
  // Sets the flag and returns the value just stored.
  public static boolean setShareFlag(MMCameraActivity paramMMCameraActivity, boolean paramBoolean)
  {
    paramMMCameraActivity.shareFlag = paramBoolean;
    return paramBoolean;
  }
  
  public static CameraCaptureRenderer getCameraController(MMCameraActivity paramMMCameraActivity)
  {
    return paramMMCameraActivity.cameraController;
  }
  
  public static View getOverlayView(MMCameraActivity paramMMCameraActivity)
  {
    return paramMMCameraActivity.overlayView;
  }
  
  public static RelativeLayout getActionPanel(MMCameraActivity paramMMCameraActivity)
  {
    return paramMMCameraActivity.actionPanel;
  }
  
  public static CaptureView getCaptureView(MMCameraActivity paramMMCameraActivity)
  {
    return paramMMCameraActivity.captureView;
  }
  
  public static View getFocusView(MMCameraActivity paramMMCameraActivity)
  {
    return paramMMCameraActivity.focusView;
  }
  
  public static long getStartTime(MMCameraActivity paramMMCameraActivity)
  {
    return paramMMCameraActivity.startTime;
  }
  
  // Lets outside callers run closeActivity, which ends in finish.
  public static void requestClose(MMCameraActivity paramMMCameraActivity, boolean paramBoolean)
  {
    paramMMCameraActivity.closeActivity(paramBoolean);
  }
  
  public static TextView getHintTextView(MMCameraActivity paramMMCameraActivity)
  {
    return paramMMCameraActivity.hintTextView;
  }
  
  public static boolean getShareFlag(MMCameraActivity paramMMCameraActivity)
  {
    return paramMMCameraActivity.shareFlag;
  }
  
  // Runs the two-stage shrink-and-slide preview animation.
  public static void startPreviewShrink(MMCameraActivity paramMMCameraActivity)
  {
    paramMMCameraActivity.playPreviewShrink();
  }
  
  public static String getTalkroomGroupId(MMCameraActivity paramMMCameraActivity)
  {
    return paramMMCameraActivity.talkroomGroupId;
  }
}
