/*
 * Shows a chosen photo full screen and lets the user cancel or confirm it. The photo's bitmap
 * lives in a PhotoHolder that the activity shares with its gesture listener, and a
 * ContactCardLoader task runs on the thread pool once the intent carries a Uri. The static
 * accessors let helper classes built with this activity reach its Uri, holder, handler and views,
 * and updatePreview redraws from the holder. onCreate runs layout, data, view binding, first
 * display and event registration in that order. Confirming either returns the Uri as the result
 * or, in voip-share mode, passes the bitmap to the handler and plays an exit animation.
 */
package com.tencent.pb.contact.controller;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.pb.R;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.PhotoPreviewBottomBar;
import com.tencent.pb.common.view.PreviewImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.VoipEngineHolder;
import unnamed.WxAccountManager;
import unnamed.VoipMainEngine;
import unnamed.CacheFilePaths;
import unnamed.BitmapUtil;
import unnamed.ForeStageProxy;
import unnamed.ContactCardLoader;
import unnamed.DialogUtil;
import unnamed.EventCenter;
import unnamed.ExitAnimationEndListener;
import unnamed.ExitAnimatorListener;
import unnamed.MenuItemClickListener;
import unnamed.PhotoInfo;
import unnamed.PreviewHandler;
import unnamed.ServiceLocator;
import unnamed.SharedPhotoEngine;
import unnamed.StatReporter;
import unnamed.StringUtils;
import unnamed.ThreadPool;
import unnamed.ToastUtil;
import unnamed.ToolbarClickListener;
import unnamed.EventListener2;

public class SelectedPhotoPreviewActivity extends SuperActivity implements View.OnClickListener, EventListener2
{
  private PreviewImageView previewImage;
  private ImageView imageView;
  private RelativeLayout previewContainer;
  private PhotoPreviewBottomBar bottomBar;

  private Uri mUri;
  private boolean fromGallery;
  private boolean editMode;
  /**
   * One holder is passed to PreviewGestureListener, so both read the same bitmap reference;
   * onDestroy recycles whatever bitmap it holds at that point.
   */
  private PreviewGestureListener.PhotoHolder photoHolder;
  private GestureDetector mGestureDetector;
  /**
   * Both sets start null and are created together on the first playExitAnimation call.
   */
  private AnimatorSet mAnimatorSet;
  private AnimatorSet exitAnimatorSet;
  private boolean fromVoipShare;
  private final Handler mHandler;
  private DisplayMetrics displayMetrics;
  /**
   * The same array is used to add and to remove the listener, so registration and removal cover
   * the same events.
   */
  private static final String[] voipEventNames;
  private View.OnClickListener mClickListener;

  static
  {
    voipEventNames = new String[]{"EVENT_HOLD_ON_VOIP", "EVENT_VOIP_UI_LIFECYCLE"};
  }

  public SelectedPhotoPreviewActivity()
  {
    imageView = null;
    previewContainer = null;
    previewImage = null;
    bottomBar = null;
    mUri = null;
    fromGallery = false;
    fromVoipShare = false;
    photoHolder = new PreviewGestureListener.PhotoHolder();
    mGestureDetector = null;
    displayMetrics = new DisplayMetrics();
    mAnimatorSet = null;
    exitAnimatorSet = null;
    // Handler and toolbar listener are built here with this activity, so they exist before
    // onCreate binds any views.
    mHandler = new PreviewHandler(this);
    mClickListener = new ToolbarClickListener(this);
  }

  // Accessors used by the handler and listener classes bound to this activity.
  public static Uri getUri(SelectedPhotoPreviewActivity activity)
  {
    return activity.mUri;
  }

  /**
   * Returns the stored value so a caller can assign and use it in one expression.
   */
  public static Uri setUri(SelectedPhotoPreviewActivity activity, Uri uri)
  {
    activity.mUri = uri;
    return uri;
  }

  public static PreviewGestureListener.PhotoHolder getPhotoHolder(SelectedPhotoPreviewActivity activity)
  {
    return activity.photoHolder;
  }

  public static void updatePreview(SelectedPhotoPreviewActivity activity)
  {
    activity.showPreviewBitmap();
  }

  public static Handler getHandler(SelectedPhotoPreviewActivity activity)
  {
    return activity.mHandler;
  }

  public static PhotoPreviewBottomBar getBottomBar(SelectedPhotoPreviewActivity activity)
  {
    return activity.bottomBar;
  }

  public static ImageView getImageView(SelectedPhotoPreviewActivity activity)
  {
    return activity.imageView;
  }

  /**
   * Any Throwable from a step is logged and swallowed, so the remaining steps are skipped while
   * the activity stays open. For example, registerEventListener does not run if bindUI fails.
   */
  public void onCreate(Bundle bundle)
  {
    try
    {
      super.onCreate(bundle);
      // initLayout must come first because the window feature has to be requested before
      // setContentView. bindUI reads editMode, which initData sets, and showPreviewBitmap needs
      // previewImage from bindUI.
      initLayout();
      initData();
      bindUI();
      showPreviewBitmap();
      registerEventListener();
    }
    catch (Throwable t)
    {
      Log.w("jdoe", t);
    }
  }

  private void initData()
  {
    Intent intent = getIntent();
    Bundle bundle = intent.getExtras();
    // A missing extras bundle throws here, and onCreate catches it. When the extra is not a Uri,
    // mUri stays null and no loader is started.
    Object obj = bundle.get("contact_card_url");
    if (obj instanceof Uri)
    {
      mUri = ((Uri)obj);
      ThreadPool.EXECUTOR.execute(new ContactCardLoader(this));
    }
    editMode = bundle.getBoolean("contact_card_edit", false);
    fromGallery = bundle.getBoolean("is_from_gallery", false);
    fromVoipShare = bundle.getBoolean("is_from_voip_share", false);
    setNeedAnim(fromVoipShare);
    // The detector gets the shared holder, so the long-press save writes whichever bitmap the
    // activity currently shows.
    mGestureDetector = new GestureDetector(this, new PreviewGestureListener(this, photoHolder));
  }

  private void initLayout()
  {
    requestWindowFeature(1);
    setContentView(R.layout.photo_preview_acticity);
    getWindow().addFlags(1024);
  }

  private void bindUI()
  {
    // The top bar is made visible only in edit mode. Its close and save buttons use
    // mClickListener, while the bottom bar's buttons come back to onClick.
    imageView = ((ImageView)findViewById(R.id.preview_imageview));
    previewContainer = ((RelativeLayout)findViewById(R.id.preview_container));
    previewImage = ((PreviewImageView)findViewById(R.id.preview_image));
    bottomBar = ((PhotoPreviewBottomBar)findViewById(R.id.bottom_bar));
    previewImage.setFitInit(true);
    bottomBar.setClickListener(this);
    if (editMode)
    {
      findViewById(R.id.top_bar).setVisibility(0);
      findViewById(R.id.close_bt).setOnClickListener(mClickListener);
      findViewById(R.id.save_bt).setOnClickListener(mClickListener);
    }
  }

  /**
   * Does nothing while no bitmap is loaded; updatePreview calls it again later through the static
   * accessor.
   */
  private void showPreviewBitmap()
  {
    if (photoHolder.bitmap != null)
      previewImage.setBitmap(photoHolder.bitmap);
  }

  private void closeActivity()
  {
    // Gallery callers get their own result code instead of the plain cancel result; finish follows
    // in both cases.
    if (fromGallery)
      setResult(3267);
    finish();
  }

  /**
   * The listener is removed before the bitmap is recycled. A failing recycle is only logged.
   */
  public void onDestroy()
  {
    super.onDestroy();
    unregisterEventListener();
    try
    {
      if (photoHolder.bitmap != null)
        photoHolder.bitmap.recycle();
    }
    catch (Throwable t)
    {
      Log.w("jdoe", t);
    }
  }

  public void onClick(View v)
  {
    // Ids other than cancel and confirm fall through and are ignored.
    switch (v.getId())
    {
    case R.id.cancel_bt:
      closeActivity();
      return;
    case R.id.confirm_bt:
      confirmSelection();
      break;
    }
    return;
  }

  private void confirmSelection()
  {
    // The share path needs both voip-share mode and a loaded bitmap. Otherwise an OK result goes
    // back with mUri as data, which is null when no Uri came in.
    if ((fromVoipShare) && (photoHolder.bitmap != null))
    {
      // The message carries the bitmap reference itself to the handler, with code 35 as its what
      // value.
      Message msg = mHandler.obtainMessage(35);
      msg.obj = photoHolder.bitmap;
      mHandler.sendMessage(msg);
      if (fromVoipShare)
      {
        bottomBar.setVisibility(8);
        playExitAnimation();
      }
      else
      {
        setResult(-1, new Intent());
        finish();
      }
    }
    else
    {
      Intent intent = new Intent();
      intent.setData(mUri);
      setResult(-1, intent);
      finish();
    }
  }

  private float getScreenHeight()
  {
    // Refreshes the cached metrics on each call, so the height follows the current display state.
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    return displayMetrics.heightPixels;
  }

  private void playExitAnimation()
  {
    if ((mAnimatorSet == null) || (exitAnimatorSet == null))
    {
      mAnimatorSet = new AnimatorSet();
      exitAnimatorSet = new AnimatorSet();
    }
    float screenHeight = getScreenHeight();
    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(bottomBar, "alpha", new float[]{1.0f, 0.0f});
    alphaAnimator.setStartDelay(120);
    alphaAnimator.setDuration(120);
    alphaAnimator.addListener(new ExitAnimatorListener(this));
    ObjectAnimator scaleX = ObjectAnimator.ofFloat(previewContainer, "scaleX", new float[]{1.0f, 0.6f});
    ObjectAnimator scaleY = ObjectAnimator.ofFloat(previewContainer, "scaleY", new float[]{1.0f, 0.6f});
    // Moves the container up by the full screen height, so it ends fully above the top. On a 1920
    // px screen it goes from 0 to -1920.
    ObjectAnimator translationY = ObjectAnimator.ofFloat(previewContainer, "translationY", new float[]{0.0f, -screenHeight});
    mAnimatorSet.playTogether(scaleX, scaleY);
    mAnimatorSet.setDuration(260);
    exitAnimatorSet.play(translationY);
    exitAnimatorSet.setDuration(560);
    // The outer set waits 120 ms, runs the 260 ms scale to 0.6 and then the 560 ms slide, ending
    // about 940 ms after start.
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.setStartDelay(120);
    animatorSet.playSequentially(mAnimatorSet, exitAnimatorSet);
    animatorSet.addListener(new ExitAnimationEndListener(this));
    animatorSet.start();
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Back is always consumed here. Only the first key-down closes the screen, so holding the key
    // does not finish it again.
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      if (event.getRepeatCount() == 0)
        closeActivity();
      return true;
    }

    return super.onKeyDown(keyCode, event);
  }

  /**
   * Saves the bitmap as a JPEG at quality 30 into the temp dir, named by the current time to the
   * second. Two saves in the same second get the same name. On success it queues a PhotoInfo for
   * upload and reports stat 713; on failure it shows a toast and reports 714.
   */
  public void saveAndUploadPhoto2(Bitmap bitmap)
  {
    Log.d("SelectedPhotoPreviewActivity", "saveAndUploadPhoto()...", bitmap == null);
    if (bitmap == null)
      return;
    int roomId = VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.roomId;
    long roomKey = VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.roomKey;
    // Integer division by 1000 drops any remainder.
    long timestamp = ForeStageProxy.getSize() / 1000;
    Date date = new Date();
    String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(date) + ".jpg";
    File file = new File(CacheFilePaths.getTempDir(), fileName);
    boolean saved;
    if (bitmap != null)
    {
      saved = BitmapUtil.saveBitmap(file.getAbsolutePath(), 30, bitmap);
    }
    else
    {
      saved = false;
    }
    // The scene is 4 when the audio manager has a non-blank file path and 3 otherwise. phoneUuid
    // is fetched only in the blank case and stays 0 otherwise.
    int statScene = 3;
    String filePath = VoipEngineHolder.getAudioManager().getFilePath();
    if (!StringUtils.isTrimmedEmpty(filePath))
      statScene = 4;
    int phoneAccountId = WxAccountManager.getAccountId();
    int phoneUuid = 0;
    if (StringUtils.isTrimmedEmpty(filePath))
      phoneUuid = VoipMainEngine.getInstance().getPhoneUuid();
    if (saved)
    {
      long photoId = PhoneBookUtils.generateUniqueId(WxAccountManager.getAccountId());
      PhotoInfo photoInfo = new PhotoInfo(photoId, 0, 0);
      photoInfo.mPath = filePath;
      photoInfo.mFilePath = file.getAbsolutePath();
      // With roomId 5, roomKey 9, photoId 100, account 7 and uuid 0 this gives "1,5,9,100,7,0"; a
      // non-blank path is appended after one more comma.
      String statParams = "1," + roomId + "," + roomKey + "," + photoId + "," + phoneAccountId + "," + phoneUuid;
      // A blank path takes type and modified time from the voip room id and key. Otherwise they
      // come from the audio manager's room.
      if (StringUtils.isTrimmedEmpty(photoInfo.mPath))
      {
        photoInfo.mType = roomId;
        photoInfo.mModifiedTime = roomKey;
      }
      else
      {
        statParams += ("," + filePath);
        photoInfo.mType = VoipEngineHolder.getAudioManager().getRoomId();
        photoInfo.mModifiedTime = VoipEngineHolder.getAudioManager().getRoomKey();
      }
      SharedPhotoEngine.getInstance().addPendingUpload(photoInfo);
      photoInfo.mFileSize = timestamp;
      StatReporter.report(713, statScene, statParams);
      ForeStageProxy.sendLogReport(file.getAbsolutePath(), photoId, 1, 0, "");
    }
    else
    {
      ToastUtil.showToast(getString(R.string.contact_no_avaliable));
      if (!StringUtils.isTrimmedEmpty(filePath))
        StatReporter.report(714, statScene, roomId + "," + timestamp + "," + 2 + "," + roomKey + "," + filePath);
      else
        StatReporter.report(714, statScene, roomId + "," + roomKey + "," + timestamp + "," + 2 + "," + roomKey);
    }
  }

  private void registerEventListener()
  {
    Log.d("SelectedPhotoPreviewActivity", "registerEventListener");
    ((EventCenter)ServiceLocator.getService("EventCenter")).addEventListener(this, voipEventNames);
  }

  private void unregisterEventListener()
  {
    Log.d("SelectedPhotoPreviewActivity", "unregisterEventListener");
    ((EventCenter)ServiceLocator.getService("EventCenter")).removeEventListener(voipEventNames, this);
  }

  /**
   * Events matter only in voip-share mode. A hold-on event always closes the screen; a lifecycle
   * event closes it only with result code 1029.
   */
  public void onTPFEvent(String eventName, int uiResultCode, int subCode, int taskId, Object data)
  {
    super.onTPFEvent(eventName, uiResultCode, subCode, taskId, data);
    if (!fromVoipShare)
      return;
    if ("EVENT_HOLD_ON_VOIP".equals(eventName))
      finish();
    else if (StringUtils.equals(eventName, "EVENT_VOIP_UI_LIFECYCLE") && 1029 == uiResultCode)
      finish();
  }

  public boolean shouldHideVoipStatusBar()
  {
    return fromVoipShare;
  }

  public boolean isEnableRightSlideGesture()
  {
    return false;
  }

  /**
   * The detector sees every touch first. Its result is ignored, so normal dispatch to the views
   * still happens.
   */
  public boolean dispatchTouchEvent(MotionEvent ev)
  {
    if (mGestureDetector != null)
      mGestureDetector.onTouchEvent(ev);
    return super.dispatchTouchEvent(ev);
  }

  /**
   * Turns a long press into a one-item list dialog; choosing the item saves the shared bitmap and
   * shows the outcome in a toast.
   */
  public static class PreviewGestureListener extends GestureDetector.SimpleOnGestureListener
  {
    private String menuItems[];
    private Activity activity;
    private PhotoHolder photoHolder;
    private boolean menuOpened;

    // Entry point for the long-press menu's item listener.
    public static void saveCurrentPhoto(PreviewGestureListener listener)
    {
      listener.showSaveResult();
    }

    public void onLongPress(MotionEvent motionevent)
    {
      DialogUtil.showListDialog(activity, activity.getResources().getString(R.string.contact_card_text1), menuItems, new MenuItemClickListener(this));
    }

    /**
     * Returns null for a null bitmap, a missing Image directory or a file that cannot be created.
     * The path is the directory path followed directly by the timestamp and ".jpg". An exception
     * while writing is logged, and the path is still returned.
     */
    public static String saveBitmapToFile(Bitmap bitmap)
    {
      if (bitmap == null)
        return null;
      String rootSubDirPath = FileUtil.getRootSubDirPath("Image");
      if (rootSubDirPath == null)
        return null;
      StringBuilder path = new StringBuilder(rootSubDirPath);
      path.append(DateFormat.format("yyyyMMddkkmmss", System.currentTimeMillis()));
      path.append(".jpg");
      String filePath = path.toString();
      File imgFile;
      FileOutputStream fileOut;
      try
      {
        imgFile = new File(filePath);
        if (!FileUtil.checkAndCreadFile(imgFile))
          return null;
        fileOut = new FileOutputStream(imgFile);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOut);
        fileOut.flush();
        fileOut.close();
      }
      catch (Exception e)
      {
        Log.w("SelectedPhotoPreviewActivity", e.getMessage());
      }
      return path.toString();
    }

    public PreviewGestureListener(Activity activity, PhotoHolder photoHolder)
    {
      this.activity = null;
      this.photoHolder = null;
      menuOpened = false;
      this.activity = activity;
      this.photoHolder = photoHolder;
      // The menu label is read from resources once, at construction.
      menuItems = new String[]{this.activity.getResources().getString(R.string.contact_card_text2)};
    }

    private void showSaveResult()
    {
      String imagePath = saveBitmapToFile(photoHolder.bitmap);
      // A null or empty path shows the generic failure string instead of a path.
      if ((imagePath != null) && (imagePath.length() > 0))
        ToastUtil.showToast(imagePath);
      else
        ToastUtil.showToast(activity.getResources().getString(R.string.contact_no_avaliable));
    }

    public boolean onDoubleTap(MotionEvent motionevent)
    {
      return true;
    }

    public boolean onSingleTapConfirmed(MotionEvent motionevent)
    {
      return true;
    }

    /**
     * Mutable box that lets the activity and the listener share one bitmap slot. The field stays
     * null until something stores a bitmap in it.
     */
    public static class PhotoHolder
    {
      public Bitmap bitmap;
      public PhotoHolder()
      {
      }
    }
  }
}
