/*
 * Drives the in-call heart-rate screen: two panels and line graphs show the local and remote
 * readings, while a CaptureRender delivers frames to the shared HeartRateMeter. Events from the
 * event center and button clicks go through sendStateMessage, which posts message 2000 to the
 * handler with a state code and one integer. handleStateMessage then turns each code into
 * visibility, drawing and flag changes. Lifecycle order matters: onCreate registers the listener
 * before binding views, onResume starts the drawing threads and posts 2302, onStop posts 2301 and
 * stops capture, and onDestroy unregisters and reopens the long link. HeartBeatHandler and
 * HeartBeatStateListener share the counters and timers through the static accessors at the end of
 * the class.
 */
package com.tencent.wecall.voip.controller;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.system.SuperActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.contact.view.PhotoImageView;
import com.tencent.wecall.voip.video.CaptureView;
import com.tencent.wecall.voip.view.FakeHeartRateView2;
import com.tencent.wecall.voip.view.HeartRateThread;

import unnamed.AnimationUtil;
import unnamed.StatReporter;
import unnamed.ToastUtil;
import unnamed.ViewUtils;
import unnamed.UserInfo;
import unnamed.ProfileInfo;
import unnamed.ContactEngine2;
import unnamed.HeartRateMeter;
import unnamed.CallManager;
import unnamed.PlayerEngine;
import unnamed.ServiceLocator;
import unnamed.EventCenter;
import unnamed.EventListener2;
import unnamed.HeartBeatHandler;
import unnamed.HeartBeatStateListener;
import unnamed.HeartBeatStopTask;
import unnamed.FinishActivityTask;
import unnamed.PhoneBookPickListener;
import unnamed.ReplayAnimatorListener;
import unnamed.VoipHeartBeatManager;
import unnamed.VoipMainEngine;
import unnamed.CallLogProtos;
import unnamed.CallState;
import unnamed.VoipHeartBeatReportUtil;
import unnamed.CaptureRender;
import unnamed.CaptureViewFactory;
import unnamed.CaptureCallback;
import unnamed.ViewAnimationUtils;

/**
 * Acts as click listener for the start and back buttons, listener for both event topics, and the
 * capture callback passed to CaptureRender.init.
 */
public class VoipHeartBeatActivity extends SuperActivity implements View.OnClickListener, EventListener2, CaptureCallback
{
  private static final String TAG = "VoipHeartBeatActivity";
  private static final String debugTag = "jdoe";
  private ViewGroup rootLayout;
  private View connectingView = null;
  private View startButton = null;
  private FakeHeartRateView2 localHeartView = null;
  private FakeHeartRateView2 remoteHeartView = null;
  private HeartPanel localPanel = null;
  private HeartPanel remotePanel = null;
  private View resultView = null;
  private TextView countdownText = null;
  private View connectedView = null;
  private TextView hintText = null;
  /**
   * Guards the lazy creation of mCaptureRender in startCaptureSampling.
   */
  private Object captureLock = new Object();
  private boolean viewsReady = false;
  private boolean measureStarted = false;
  private boolean measureAllowed = true;
  private boolean firstStart = true;
  /**
   * Cleared when capture init fails, which makes setRemoteDrawing keep the remote graph off;
   * onResume sets it back to true.
   */
  private boolean captureReady = true;
  /**
   * The connecting layout returns only once both this flag and localDone are true (see
   * refreshConnectingView).
   */
  private boolean remoteDone = true;
  private boolean localDone = true;
  private boolean remoteStopped = false;
  private boolean soundPlaying = false;
  private boolean resumeDone = false;
  private boolean canUpdate = true;
  /**
   * updateStartButton sets this to true for any visibility other than VISIBLE; it is read through
   * useLongTimeout.
   */
  private boolean startButtonVisible = false;
  private boolean resumed = false;
  private long measureStartTime = -1L;
  private long lastFrameTime = -1L;
  /**
   * Earliest uptime at which restartCaptureSamplingIfNeeded may change the frame rate; it is
   * pushed 5000 ms ahead on start and after each change.
   */
  private long nextFpsAdjustTime = 0L;
  private long countdownStartTime = -1L;
  /**
   * Sum of resume-to-stop spans in ms, reported in whole seconds in onDestroy.
   */
  private long totalShowTime = 0L;
  private long resumeTime = -1L;
  /**
   * Reset to 2 on every VOIP_HEART_BEAT 1002 event and decremented only through the accessor.
   */
  private int retryCount = 2;
  /**
   * Reset to 3 when state 2104 starts the retry countdown.
   */
  private int countdownValue = 3;
  private HeartRateMeter heartRateMeter;
  private HeartRateMeter.FrameListener frameListener;
  private CaptureView mCaptureView = null;
  private CaptureRender mCaptureRender = null;
  private EventCenter mEventCenter = null;
  private HeartRateThread remoteHeartThread = null;
  private HeartRateThread localHeartThread = null;
  /**
   * Zero in these three fields means "not yet": no stat window open, or no such reading recorded.
   */
  private long bpmStartTime = 0L;
  private long firstBpmTime = 0L;
  private long firstValidBpmTime = 0L;
  /**
   * Kept so removeCallbacks can cancel a pending delayed finish before a new one is posted.
   */
  private Runnable finishRunnable = null;

  /**
   * The same array is passed to both addEventListener and removeEventListener, so both calls cover
   * the same topics.
   */
  private static final String[] eventTopics = {"VOIP_HEART_BEAT", "EVENT_VOIP_FINISH_TOPIC"};
  /**
   * Handler message codes, kept apart from code 2000, which carries every state message.
   */
  private static final int MSG_REMOTE_READY_TO = 3000;
  private static final int MSG_FIRST_BPM_TO = 4000;
  private Handler handler = new HeartBeatHandler(this);

  /**
   * Also records the visibility in startButtonVisible for the handler to read.
   */
  private void updateStartButton(int visibility)
  {
    startButton.setVisibility(visibility);
    startButtonVisible = (visibility != View.VISIBLE);
  }

  /**
   * Applies one state code on the UI thread; what paramInt means depends on the code. Unknown
   * codes are ignored.
   */
  private void handleStateMessage(int msgType, int paramInt)
  {
    switch (msgType)
    {
      case 2101:
      {
        connectingView.setVisibility(View.INVISIBLE);
        connectedView.setVisibility(View.VISIBLE);
        updateStartButton(View.INVISIBLE);
        remoteHeartView.setVisibility(View.VISIBLE);
        setRemoteDrawing(true);
        remoteHeartView.updateHeartRate(5.0f, true);
        remotePanel.numberText.setText("000");
        remotePanel.heartIcon.setEnabled(true);
        localPanel.heartIcon.setEnabled(true);
        remoteDone = false;

        setPanelScale(1.0f, 1.0f);
        break;
      }
      case 2104:
      {
        resultView.setVisibility(View.VISIBLE);
        remoteStopped = true;
        remotePanel.stopAnim();
        remotePanel.heartIcon.setEnabled(false);
        resetImageScale(remotePanel.heartIcon);
        handler.removeMessages(MSG_REMOTE_READY_TO);
        // Dropping any pending message first leaves only one countdown message queued; arg1
        // carries the restarted value 3.
        handler.obtainMessage(MSG_REMOTE_READY_TO, countdownValue = 3, 0).sendToTarget();
        setRemoteDrawing(false);
        heartRateMeter.reset();
        remoteHeartView.clear();
        remoteHeartView.setVisibility(View.INVISIBLE);
        remotePanel.numberText.setText("000");
        break;
      }
      case 2105:
      {
        // -1 marks the end of the countdown; any other value is shown through the string
        // resource's format.
        if (-1 != paramInt)
        {
          Log.i(debugTag, "local countdown: " + paramInt);
          countdownText.setText(String.format(getString(2131624635), paramInt));
          resetImageScale(remotePanel.heartIcon);
        }
        else
        {
          Log.i(debugTag, "local countdown over");
          resultView.setVisibility(View.INVISIBLE);
          remoteStopped = false;
          remoteHeartView.clear();
          remotePanel.showPlaceholder();
          remotePanel.heartIcon.setEnabled(false);
          resetImageScale(remotePanel.heartIcon);
          updateStartButton(View.VISIBLE);
          // Capture stops here, so pressing the start button again creates a new CaptureRender.
          stopCaptureSampling();
          remoteDone = true;
          refreshConnectingView();
        }
        break;
      }
      case 2102:
      {
        remoteHeartView.setVisibility(View.VISIBLE);
        setRemoteDrawing(true);
        resultView.setVisibility(View.INVISIBLE);
        remoteStopped = false;
        // A zero rate draws the flat 5.0 placeholder line, and any other value draws the reading
        // itself.
        if (paramInt == 0)
        {
          remoteHeartView.updateHeartRate(5.0f, true);
        }
        else
        {
          remoteHeartView.updateHeartRate(paramInt);
        }
        remotePanel.showCountdown(paramInt);
        remotePanel.heartIcon.setEnabled(true);
        remoteDone = false;
        break;
      }
      case 2103:
      {
        remoteHeartView.updateHeartRate(0.0f, true);
        heartRateMeter.reset();
        remotePanel.numberText.setText("000");
        break;
      }
      case 2201:
        // The listener is registered in initComponents before bindView runs, so this skips the
        // state until the views exist.
        if (viewsReady)
        {
          setPanelScale(1.0f, 1.0f);

          connectingView.setVisibility(View.INVISIBLE);
          connectedView.setVisibility(View.VISIBLE);

          localPanel.heartIcon.setEnabled(true);
          remotePanel.heartIcon.setEnabled(true);
          // 9999 stops the local side and may bring back the connecting layout; -1 keeps the line
          // running with the placeholder rate.
          if (paramInt == 9999)
          {
            localPanel.stopAnim();
            localHeartView.updateHeartRate(5.0f, true);
            localPanel.showPlaceholder();
            localHeartView.setIsStartDrawing(false);
            localHeartView.clear();
            localHeartView.setVisibility(View.INVISIBLE);
            localDone = true;
            refreshConnectingView();
          }
          else
          {
            localHeartView.setVisibility(View.VISIBLE);
            localHeartView.setIsStartDrawing(true);
            if (paramInt == -1)
            {
              localHeartView.updateHeartRate(5.0f, true);
            }
            else
            {
              localHeartView.updateHeartRate(paramInt, true);
            }
            localPanel.showCountdown(paramInt);
            localDone = false;
          }
        }
        break;
      // Posted from onResume: remote side reset, start button shown, capture stopped.
      case 2302:
        setRemoteDrawing(false);
        heartRateMeter.reset();
        remoteHeartView.clear();
        remoteHeartView.setVisibility(View.INVISIBLE);
        remotePanel.showPlaceholder();
        remotePanel.heartIcon.setEnabled(false);
        resetImageScale(remotePanel.heartIcon);
        updateStartButton(View.VISIBLE);
        stopCaptureSampling();
        remoteDone = true;
        break;
      // Posted from onStop; it only halts drawing on both graphs and marks the remote side done.
      case 2301:
        setRemoteDrawing(false);
        remoteHeartView.clear();
        localHeartView.setIsStartDrawing(false);
        remoteDone = true;
        break;
    }
  }

  /**
   * Acts only when neither side is measuring, then dims both panels to alpha 0.2 and resets their
   * icons.
   */
  private void refreshConnectingView()
  {
    if ((remoteDone) && (localDone) && connectingView != null)
    {
      connectingView.setVisibility(View.VISIBLE);
      connectedView.setVisibility(View.INVISIBLE);
      setPanelScale(0.2F, 0.2F);
      remotePanel.showPlaceholder();
      remotePanel.heartIcon.setEnabled(false);
      localPanel.heartIcon.setEnabled(false);
      resetImageScale(remotePanel.heartIcon);
      resetImageScale(localPanel.heartIcon);
    }
  }

  /**
   * Built on the application context, so it can be started from outside an activity.
   */
  public static Intent createIntent()
  {
    Intent localIntent = new Intent(PhoneBookUtils.APPLICATION_CONTEXT, VoipHeartBeatActivity.class);
    localIntent.addFlags(281018368);
    return localIntent;
  }

  @Override
  public boolean isEnableRightSlideGesture()
  {
    return false;
  }

  @Override
  public boolean handleOnBackPressed()
  {
    return true;
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    // initComponents must come before bindView, because it gets the meter and the frame listener;
    // initView needs the panels that bindView creates.
    super.onCreate(paramBundle);
    setContentView(2131427675);

    initComponents();
    bindView();
    initView();

    // Tells the main engine about an audio state change before the screen is shown.
    VoipMainEngine.getInstance().onAudioStateChanged(true, true);
  }

  @Override
  protected void onPostCreate(Bundle paramBundle)
  {
    super.onPostCreate(paramBundle);
    // Marks heart-beat mode open; reset closes it again with false.
    VoipHeartBeatManager.getInstance().setHeartBeatOpen(true, false);
  }

  /**
   * Passes conf.talkDuration, the same value later given to setFps, so the meter and the capture
   * agree on the frame rate.
   */
  private void initHeartRateMeter()
  {
    if (null != heartRateMeter)
    {
      CallLogProtos.CallLogRecord conf = VoipHeartBeatManager.getInstance().getConf();
      heartRateMeter.init(50, 200, conf.talkDuration, 2, conf.duration,
                          conf.direction);
    }
  }

  private void initComponents()
  {
    this.registerEventListener();
    this.heartRateMeter = HeartRateMeter.getInstance();
    this.initHeartRateMeter();
    this.frameListener = new HeartBeatStateListener(this);
  }

  /**
   * Opens a new stat window: both latency marks are cleared and timing starts from this uptime.
   */
  private void startBpmStat()
  {
    Log.w(TAG, "startBpmStat");
    this.resetBpmStat();
    this.bpmStartTime = SystemClock.uptimeMillis();
  }

  /**
   * Ignores calls before startBpmStat and readings below 1. Each call records at most one latency
   * because of the returns. For example, with a start at 10000 ms and a first bpm at 12500 ms, the
   * first-reading latency is 2500. The valid-reading latency only comes from a later normal bpm,
   * even if the first reading was already normal.
   */
  private void addBpmStat(int bpm)
  {
    if (bpmStartTime < 1)
    {
      return;
    }
    if (bpm < 1)
    {
      return;
    }
    VoipHeartBeatReportUtil.recordBpm(bpm, heartRateMeter.getRawFps());
    if (0 == firstBpmTime)
    {
      firstBpmTime = SystemClock.uptimeMillis();
      long latency = firstBpmTime - bpmStartTime;
      Log.i(TAG, "addBpmStat mWaitFor1stBpmTimeMillis: ", firstBpmTime, latency);
      showDebugToast("1st Bpm: " + latency);
      VoipHeartBeatReportUtil.recordFcLatency(latency);
      return;
    }
    if ((0 == firstValidBpmTime) && (VoipHeartBeatReportUtil.isNormalBpm(bpm)))
    {
      firstValidBpmTime = SystemClock.uptimeMillis();
      long latency = firstValidBpmTime - bpmStartTime;
      Log.i(TAG, "addBpmStat mWaitFor1stValidBpmTimeMillis: ", firstValidBpmTime, latency);
      showDebugToast("1st Valid Bpm: " + latency);
      VoipHeartBeatReportUtil.recordRttLatency(latency);
      return;
    }
  }

  /**
   * Toasts appear only when the manager's forceEnabled flag is set.
   */
  private void showDebugToast(final String msg)
  {
    if (!VoipHeartBeatManager.forceEnabled)
    {
      return;
    }
    ToastUtil.show(msg, 1);
  }

  private void resetBpmStat()
  {
    Log.w(TAG, "resetBpmStat");
    this.bpmStartTime = 0L;
    this.firstBpmTime = 0L;
    this.firstValidBpmTime = 0L;
  }

  /**
   * viewsReady is set last, so state 2201 is applied only after every view field is assigned.
   */
  private void bindView()
  {
    rootLayout = (ViewGroup)findViewById(R.id.root_layout);
    connectingView = findViewById(R.id.voip_hb_connecting);
    startButton = findViewById(R.id.voip_hb_start_button);
    startButton.setOnClickListener(this);
    ViewUtils.setOnClickListener(rootLayout, this, R.id.voip_chat_back);
    // The capture view is created here, ahead of any capture, so startCaptureSampling can attach
    // it later.
    mCaptureView = CaptureViewFactory.create(rootLayout);

    localHeartView = (FakeHeartRateView2)findViewById(R.id.voip_hb_local_heart_view);
    remoteHeartView = (FakeHeartRateView2)findViewById(R.id.voip_hb_remote_heart_view);
    localHeartView.setVisibility(View.INVISIBLE);
    remoteHeartView.setVisibility(View.INVISIBLE);
    remoteHeartView.setLineColor(Color.parseColor("#ff4f39"));
    localHeartView.setLineColor(Color.parseColor("#39bcfe"));

    localPanel = new HeartPanel(findViewById(R.id.voip_hb_panel_local));
    remotePanel = new HeartPanel(findViewById(R.id.voip_hb_panel_remote));
    localPanel.heartIcon.setEnabled(false);
    remotePanel.heartIcon.setEnabled(false);

    resultView = findViewById(R.id.voip_hb_retry_container);
    countdownText = (TextView)findViewById(R.id.voip_hb_retry_countdown);
    countdownText.setText(String.format(getString(2131624635), 3));
    connectedView = findViewById(R.id.page_content);
    // Each drawing thread is bound to one graph view and started in onResume.
    remoteHeartThread = new HeartRateThread(remoteHeartView);
    localHeartThread = new HeartRateThread(localHeartView);
    hintText = (TextView)findViewById(R.id.voip_hb_hint);
    hintText.setVisibility(View.GONE);
    viewsReady = true;
  }

  /**
   * Sets alpha, not scale: the first argument goes to the local panel and the second to the remote
   * panel.
   */
  private void setPanelScale(float pivot, float strength)
  {
    ViewUtils.setAlpha(remotePanel.view, strength);
    ViewUtils.setAlpha(localPanel.view, pivot);
  }

  private void initView()
  {
    bindRemoteContact();
    bindLocalContact();
    setPanelScale(0.2F, 0.2F);
  }

  /**
   * With no profile, the remote avatar is left unset.
   */
  private void bindRemoteContact()
  {
    ProfileInfo remoteUserInfo = ContactEngine2.getInstance().getProfileInfo();
    if (remoteUserInfo == null)
    {
      return;
    }
    this.remotePanel.avatar.setContact(remoteUserInfo.remark);
  }

  /**
   * The string read from CallState.lastError is given to the avatar as its contact; null or empty
   * leaves it unset.
   */
  private void bindLocalContact()
  {
    String localUserInfo = CallState.getInstance().lastError;
    if (TextUtils.isEmpty(localUserInfo))
    {
      return;
    }
    this.localPanel.avatar.setContact(localUserInfo);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    VoipMainEngine.getInstance().stopLongLink();
    refreshConnectingView();
    resumed = true;

    // Flag 16 is removed again in clearCaptureFlags.
    CallState.getInstance().addFlag(16);
    // Playback stops at once if the engine wants the screen on; otherwise HeartBeatStopTask runs
    // after 2000 ms.
    if (VoipMainEngine.getInstance().isRequireScreenOn())
    {
      PlayerEngine.getInstance().stopPlayback();
    }
    else
    {
      handler.postDelayed(new HeartBeatStopTask(this), 2000L);
    }
    // Reset on every resume, so a capture init that failed earlier is tried again on the next
    // start.
    captureReady = true;
    remoteHeartThread.start();
    localHeartThread.start();

    // Posting the state instead of calling handleStateMessage directly lets it run after onResume
    // returns.
    sendStateMessage(2302, 0);

    // Paired with the subtraction in onStop to add up the time shown.
    resumeTime = SystemClock.uptimeMillis();

    StatReporter.reportCount(875, 3, 1);
  }

  @Override
  public void onPause()
  {
    super.onPause();
    // While false, VOIP_HEART_BEAT 1002 events are dropped.
    resumed = false;
    stopRemoteAnim();
    stopLocalAnim();
  }

  @Override
  public void onStop()
  {
    super.onStop();
    // Pending state messages are dropped, so the 2301 posted next is the only state left queued.
    handler.removeMessages(2000);
    sendStateMessage(2301, 0);
    stopCaptureSampling();
    totalShowTime += SystemClock.uptimeMillis() - resumeTime;
  }

  @Override
  public void onDestroy()
  {
    // reset runs before super.onDestroy so the listener is gone before teardown continues.
    reset();
    super.onDestroy();
    remoteHeartThread.stopDraw();
    localHeartThread.stopDraw();

    {
      // Integer division truncates: 61500 ms is reported as 61.
      int duration = (int)(this.totalShowTime / 1000L);
      Log.i(debugTag, "page show during: " + duration);
      StatReporter.reportText(877, 3, duration + "");
      this.totalShowTime = 0L;
    }
  }

  private void reset()
  {
    // Order: stop events, clear call flags, close heart-beat mode, then let the long link resume.
    unregisterEventListener();
    clearCaptureFlags();
    VoipHeartBeatManager.getInstance().setHeartBeatOpen(false, false);
    VoipMainEngine.getInstance().resumeLongLink();
  }

  /**
   * Runs from both finish and reset, so a finishing screen clears these flags twice.
   */
  private void clearCaptureFlags()
  {
    CallState.getInstance().paused = false;
    CallState.getInstance().removeFlag(16);
    CallManager.getInstance().processEvent(518, null);
  }

  /**
   * 1001 and 1003 finish at once. 1002 brings a new remote rate from the manager. Finish-topic
   * events 768 and 769 take the delayed path.
   */
  @Override
  public void onTPFEvent(String eventType, final int eventId, final int intArg1, final int intArg2, final Object objArg)
  {
    if ("VOIP_HEART_BEAT".equals(eventType))
    {
      switch (eventId)
      {
        case 1001:
        case 1003:
          finish();
          break;

        case 1002:
        {
          if (!this.resumed)
          {
            return;
          }

          int intFPS = VoipHeartBeatManager.getInstance().getRemoteBpm();
          retryCount = 2;
          // The first-reading message is sent only on the first 1002 event, because firstStart is
          // then cleared.
          if (firstStart)
          {
            handler.removeMessages(MSG_FIRST_BPM_TO);
            handler.sendEmptyMessage(MSG_FIRST_BPM_TO);
            firstStart = false;
          }

          // A positive rate starts the local pulse and sound; zero or less stops them. The rate is
          // still passed on as the 2201 argument.
          if (intFPS > 0)
          {
            startLocalAnimAndSound();
          }
          else
          {
            stopLocalAnim();
          }
          sendStateMessage(2201, intFPS);
          break;
        }
      }
    }
    else if ("EVENT_VOIP_FINISH_TOPIC".equals(eventType))
    {
      switch (eventId)
      {
        case 768:
        case 769:
          finishDelayed();
          break;
      }
    }
  }

  /**
   * Acts only while CallState is paused. The delay is 1000 ms, or 50 ms when muted. Rescheduling
   * the one runnable means repeated events push the finish back instead of finishing twice.
   */
  private void finishDelayed()
  {
    if (!CallState.getInstance().paused)
    {
      Log.w(TAG, "finishDelayed ignore");
      return;
    }
    long delay = 1000L;
    if (CallState.getInstance().muted)
    {
      delay = 50L;
    }
    ViewUtils.prepareForFinish(rootLayout);
    if (null == finishRunnable)
    {
      finishRunnable = new FinishActivityTask(this);
    }
    handler.removeCallbacks(finishRunnable);
    handler.postDelayed(finishRunnable, delay);
    Log.w(TAG, "finishDelayed");
  }

  /**
   * Only the YUV bytes and size reach the meter; the timestamp and extra values are dropped.
   */
  @Override
  public void onFrameDataReady(byte[] yuvData, long timestamp, final int width, final int height, int dataType,
                               double extraInfo, int firstExtra, int secondExtra)
  {
    heartRateMeter.setFrame(yuvData, width, height);
  }

  @Override
  public void onClick(View view)
  {
    int id = view.getId();
    switch (id)
    {
      case R.id.voip_chat_back:
      {
        finish();
        break;
      }

      case R.id.voip_hb_start_button:
      {

        // Timing fields are set before capture starts, so the handler sees fresh values. If
        // capture init fails, state 2101 is still posted after the dialog.
        measureStartTime = SystemClock.uptimeMillis();
        measureStarted = true;
        measureAllowed = true;
        nextFpsAdjustTime = SystemClock.uptimeMillis() + 5000L;
        startBpmStat();
        startCaptureSampling();
        // A countdown of 0 shows "000" until a reading arrives.
        remotePanel.showCountdown(0);
        sendStateMessage(2101, 0);
        StatReporter.reportCount(876, 3, 1);
        break;
      }
    }

  }

  /**
   * Flags are cleared before the superclass finishes, and the exit uses a custom animation
   * resource.
   */
  @Override
  public void finish()
  {
    clearCaptureFlags();
    super.finish();
    overridePendingTransition(0, 2130771977);
  }

  /**
   * The pulse is restarted on every call, but the sound starts only once. A failed play leaves
   * soundPlaying false, so the next call tries again.
   */
  private void startLocalAnimAndSound()
  {
    if (null != localPanel)
    {
      localPanel.startAnim();
    }
    if (soundPlaying)
    {
      return;
    }
    PlayerEngine.getInstance().stopPlayback();
    if (IssueSettings.isHeartBeatSoundDisabled())
    {
      soundPlaying = false;
      return;
    }
    if (PlayerEngine.getInstance().playFileWithVolume("assets://voip_heart_beat_sound.amr", 1.5F, 0.5F, true))
    {
      soundPlaying = true;
    }
  }

  /**
   * The soundPlaying flag is passed to stopPlayer and then cleared, whether or not sound was
   * playing.
   */
  private void stopLocalAnim()
  {
    if (null != localPanel)
    {
      localPanel.stopAnim();
    }
    PlayerEngine.getInstance().stopPlayer(soundPlaying);
    soundPlaying = false;
  }

  private void startRemoteAnim()
  {
    if (null != this.remotePanel)
    {
      this.remotePanel.startAnim();
    }
  }

  private void stopRemoteAnim()
  {
    if (null != this.remotePanel)
    {
      this.remotePanel.stopAnim();
    }
  }

  /**
   * Drawing stays off while captureReady is false, whatever isStart says.
   */
  private void setRemoteDrawing(final boolean isStart)
  {
    if (null != remoteHeartView)
    {
      if (!captureReady)
      {
        remoteHeartView.setIsStartDrawing(false);
      }
      else
      {
        remoteHeartView.setIsStartDrawing(isStart);
      }
    }
  }

  /**
   * Throttled to once per 5 s. Acts only when the manager finds the meter's fps out of range; that
   * fps is then written to conf.talkDuration, applied, fed back to the meter and tried on the
   * capture.
   */
  private void restartCaptureSamplingIfNeeded()
  {
    long current = SystemClock.uptimeMillis();
    if (current < nextFpsAdjustTime)
    {
      return;
    }
    int fc = heartRateMeter.getFps();
    final boolean needUpdate = VoipHeartBeatManager.getInstance().isHeartRateOutOfRange(fc);
    if (!needUpdate)
    {
      return;
    }
    nextFpsAdjustTime = current + 5000L;
    CallLogProtos.CallLogRecord conf = VoipHeartBeatManager.getInstance().getConf();
    conf.talkDuration = fc;
    VoipHeartBeatManager.getInstance().applyConf(conf, true);
    initHeartRateMeter();
    if (!mCaptureRender.setFps(fc))
    {
      Log.w(TAG, "restartCaptureSamplingIfNeeded bad fc: ", fc);
    }
    else
    {
      Log.i(TAG, "restartCaptureSamplingIfNeeded fc: ", fc, conf.talkDuration);
    }
  }

  /**
   * Double-checked creation under captureLock. If init returns a negative code, everything is
   * released, remote drawing is disabled and a dialog is shown, and the method returns false. The
   * frame listener is set before capture starts, so the first frames are heard.
   */
  private boolean startCaptureSampling()
  {
    Log.d(TAG, "startCaptureSampling");
    if (mCaptureRender == null)
    {
      synchronized (this.captureLock)
      {
        if (mCaptureRender == null)
        {
          CallLogProtos.CallLogRecord callRecord = VoipHeartBeatManager.getInstance().getConf();
          mCaptureRender = new CaptureRender(callRecord.wifiDuration, callRecord.recordType, null);
          int result = mCaptureRender.init(this, false);
          Log.w(TAG, "startCaptureSampling initCode: ", result);
          if (result < 0)
          {
            uninitCaptureRender();
            mCaptureRender = null;
            this.captureReady = false;
            PhoneBookUtils.showRecordStartDialogWithCallback(this, null, new PhoneBookPickListener(this));
            return false;
          }
          heartRateMeter.setFrameListener(frameListener);
          mCaptureRender.setCaptureView(mCaptureView);
          // If the configured rate is rejected, nearby rates are probed instead.
          if (!mCaptureRender.setFps(callRecord.talkDuration))
          {
            tryAlterCaptureFps(callRecord.talkDuration);
          }
          mCaptureRender.startCapture();
          mCaptureRender.setSamplingEnabled(true);
        }
      }
    }
    return true;
  }

  /**
   * Probes rates around baseFps within [max(8, base/2), min(60, base*2)]. For base 30 the range is
   * 15 to 60 with end 30, so the order is 30, 30, 29, 31, 28, 32, and so on. After 15 the lower
   * side keeps retrying 15 while the upper side climbs to 60. The loop stops at the first rate
   * that setFps accepts.
   */
  private void tryAlterCaptureFps(final int baseFps)
  {
    if (mCaptureRender == null)
    {
      return;
    }

    Log.w(TAG, "tryAlterCaptureFps baseFps: ", baseFps);
    final int baseFpsMin = Math.max(8, baseFps / 2);
    final int baseFpsMax = Math.min(60, baseFps * 2);

    // Probe frame rates moving outward from baseFps, lower side first.
    final int end = Math.max(baseFps - baseFpsMin, baseFpsMax - baseFps);
    for (int delta = 0; delta <= end; ++delta)
    {
      int fpsToTest;

      fpsToTest = Math.max(baseFpsMin, baseFps - delta);
      if (mCaptureRender.setFps(fpsToTest))
      {
        Log.w(TAG, "tryAlterCaptureFps succ: ", fpsToTest);
        break;
      }

      fpsToTest = Math.min(baseFpsMax, baseFps + delta);
      if (mCaptureRender.setFps(fpsToTest))
      {
        Log.w(TAG, "tryAlterCaptureFps succ: ", fpsToTest);
        break;
      }
    }
  }

  private void stopCaptureSampling()
  {
    uninitCaptureRender();
  }

  /**
   * Any exception from teardown is logged, and the reference is cleared anyway. The meter is
   * released even when no render existed.
   */
  private void uninitCaptureRender()
  {
    Log.d(TAG, "uninitCaptureRender");
    if (mCaptureRender != null)
    {
      try
      {
        mCaptureRender.setSamplingEnabled(false);
        mCaptureRender.stopCapture();
        mCaptureRender.release();
      }
      catch (Exception localException)
      {
        Log.d(TAG, "uninitCaptureRender err:", localException);
      }
      mCaptureRender = null;
    }
    releaseHeartRateMeter();
  }

  private void releaseHeartRateMeter()
  {
    heartRateMeter.release();
  }

  @Override
  public void onCameraError()
  {
  }

  @Override
  public boolean shouldHideVoipStatusBar()
  {
    return true;
  }

  @Override
  public boolean shouldInterruptResumeVoipActivity()
  {
    return true;
  }

  /**
   * The EventCenter is looked up once and cached.
   */
  private void registerEventListener()
  {
    if (mEventCenter == null)
    {
      mEventCenter = (EventCenter)ServiceLocator.getService("EventCenter");
    }
    mEventCenter.addEventListener(this, eventTopics);
  }

  /**
   * Looks the service up again if it was never cached, so removal works whatever path was taken.
   */
  private void unregisterEventListener()
  {
    if (mEventCenter == null)
    {
      mEventCenter = (EventCenter)ServiceLocator.getService("EventCenter");
    }
    mEventCenter.removeEventListener(eventTopics, this);
  }

  /**
   * Every state goes out as message 2000 with the code in arg1, which is why onStop can drop them
   * all with one removeMessages call.
   */
  private void sendStateMessage(int msgId, int content)
  {
    handler.obtainMessage(2000, msgId, content).sendToTarget();
  }

  private void resetImageScale(ImageView image)
  {
    ViewAnimationUtils.setScaleX(image, 1.0F);
    ViewAnimationUtils.setScaleY(image, 1.0F);
  }

  // State of the screen as its handler (HeartBeatHandler) and the meter's listener
  // (HeartBeatStateListener) read and change it.
  public static Handler getHandler(VoipHeartBeatActivity a) { return a.handler; }
  /**
   * Runs the state change directly rather than through the queue.
   */
  public static void callHandleStateMessage(VoipHeartBeatActivity a, int msgType, int value) { a.handleStateMessage(msgType, value); }
  public static void callSendStateMessage(VoipHeartBeatActivity a, int msgId, int content) { a.sendStateMessage(msgId, content); }
  public static void callStartRemoteAnim(VoipHeartBeatActivity a) { a.startRemoteAnim(); }
  public static void callStopRemoteAnim(VoipHeartBeatActivity a) { a.stopRemoteAnim(); }
  public static void callStopLocalAnim(VoipHeartBeatActivity a) { a.stopLocalAnim(); }
  public static void callAddBpmStat(VoipHeartBeatActivity a, int bpm) { a.addBpmStat(bpm); }
  public static void callRestartCaptureSamplingIfNeeded(VoipHeartBeatActivity a) { a.restartCaptureSamplingIfNeeded(); }
  public static int getCountdownValue(VoipHeartBeatActivity a) { return a.countdownValue; }
  public static void setCountdownValue(VoipHeartBeatActivity a, int value) { a.countdownValue = value; }
  public static void decrementCountdownValue(VoipHeartBeatActivity a) { a.countdownValue--; }
  public static int getRetryCount(VoipHeartBeatActivity a) { return a.retryCount; }
  public static void decrementRetryCount(VoipHeartBeatActivity a) { a.retryCount--; }
  public static void setFirstStart(VoipHeartBeatActivity a, boolean value) { a.firstStart = value; }
  public static boolean isResumeDone(VoipHeartBeatActivity a) { return a.resumeDone; }
  public static void setResumeDone(VoipHeartBeatActivity a, boolean value) { a.resumeDone = value; }
  /**
   * Returns the canUpdate flag.
   */
  public static boolean isHintEnabled(VoipHeartBeatActivity a) { return a.canUpdate; }
  public static void setCanUpdate(VoipHeartBeatActivity a, boolean value) { a.canUpdate = value; }
  public static boolean isRemoteStopped(VoipHeartBeatActivity a) { return a.remoteStopped; }
  public static void setRemoteStopped(VoipHeartBeatActivity a, boolean value) { a.remoteStopped = value; }
  public static long getCountdownStartTime(VoipHeartBeatActivity a) { return a.countdownStartTime; }
  public static void setCountdownStartTime(VoipHeartBeatActivity a, long value) { a.countdownStartTime = value; }
  public static TextView getHintText(VoipHeartBeatActivity a) { return a.hintText; }
  public static View getResultView(VoipHeartBeatActivity a) { return a.resultView; }
  public static boolean isMeasureStarted(VoipHeartBeatActivity a) { return a.measureStarted; }
  public static boolean isMeasureAllowed(VoipHeartBeatActivity a) { return a.measureAllowed; }
  public static void setMeasureAllowed(VoipHeartBeatActivity a, boolean value) { a.measureAllowed = value; }
  public static long getMeasureStartTime(VoipHeartBeatActivity a) { return a.measureStartTime; }
  public static void setMeasureStartTime(VoipHeartBeatActivity a, long value) { a.measureStartTime = value; }
  public static long getLastFrameTime(VoipHeartBeatActivity a) { return a.lastFrameTime; }
  public static void setLastFrameTime(VoipHeartBeatActivity a, long value) { a.lastFrameTime = value; }
  /** Set while the start button has just been pressed and no reading has come yet. */
  public static boolean useLongTimeout(VoipHeartBeatActivity a) { return a.startButtonVisible; }
  public static void setStartButtonVisible(VoipHeartBeatActivity a, boolean value) { a.startButtonVisible = value; }

  /**
   * Holds the subviews of one panel plus its pulse animation; one instance exists per side.
   */
  public static class HeartPanel
  {
    public PhotoImageView avatar;
    public TextView numberText;
    public ImageView heartIcon;
    private Animator pulseAnimator;
    public View view;
    public ImageView placeholderIcon;
    private boolean mIsRunning = false;

    public static boolean isRunning(HeartPanel panel)
    {
      return panel.mIsRunning;
    }

    public HeartPanel(View view)
    {
      this.view = view;
      avatar = (PhotoImageView)view.findViewById(R.id.voip_hb_panel_avatar);
      numberText = (TextView)view.findViewById(R.id.voip_hb_panel_digit);
      heartIcon = (ImageView)view.findViewById(R.id.voip_hb_panel_icon);
      placeholderIcon = (ImageView)view.findViewById(R.id.voip_hb_panel_h);
    }

    /**
     * Values of 0 or less show as 0, with at least three digits: 72 becomes "072", -1 becomes
     * "000", and 1234 stays "1234".
     */
    public void showCountdown(int countdownValue)
    {
      int result = countdownValue;
      if (countdownValue <= 0)
      {
        result = 0;
      }
      placeholderIcon.setVisibility(View.INVISIBLE);
      numberText.setVisibility(View.VISIBLE);
      numberText.setText(String.format("%03d", result));
    }

    /**
     * Hides the number behind the placeholder icon and resets its text to "000".
     */
    public void showPlaceholder()
    {
      placeholderIcon.setVisibility(View.VISIBLE);
      numberText.setText("000");
      numberText.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns if a pulse is already running. Otherwise it plays three scale steps in sequence: 1.0
     * to 1.3 over 200 ms, 1.3 to 0.8 over 400 ms, then 0.8 to 1.0 over 400 ms, one second in all.
     * The replay listener is given this panel.
     */
    public void startAnim()
    {
      if ((null == this.heartIcon) || (AnimationUtil.isAnimatorRunning(this.pulseAnimator)))
      {
        return;
      }
      stopAnim();
      Animator[] animators = new Animator[3];
      animators[0] = AnimationUtil.createScaleAnimator(this.heartIcon, new AccelerateDecelerateInterpolator(), new float[] {1.0F, 1.3F});
      animators[1] = AnimationUtil.createScaleAnimator(this.heartIcon, new AccelerateDecelerateInterpolator(), new float[] {1.3F, 0.8F});
      animators[2] = AnimationUtil.createScaleAnimator(this.heartIcon, new LinearInterpolator(), new float[] {0.8F, 1.0F});
      // Key times as fractions of a one-second beat.
      float[] timeStamps = new float[] {0.0F, 0.2F, 0.6F, 1.0F};
      for (int i = 0; i < animators.length; i++)
      {
        // The stamps increase, so every duration here is zero or more.
        long duration = (long) (1000L * (timeStamps[(i + 1)] - timeStamps[i]));
        if (duration < 0L)
        {
          animators[i].setDuration(0L);
        }
        else
        {
          animators[i].setDuration(duration);
        }
      }
      AnimatorSet animatorSet = new AnimatorSet();
      animatorSet.playSequentially(animators);
      animatorSet.addListener(new ReplayAnimatorListener(this));
      animatorSet.start();
      this.mIsRunning = true;
      this.pulseAnimator = animatorSet;
    }

    /**
     * The running flag is cleared before cancel, and the icon scale is put back to 1.0 so the icon
     * does not stay mid-pulse.
     */
    public void stopAnim()
    {
      if (null == this.pulseAnimator)
      {
        return;
      }
      this.mIsRunning = false;
      this.pulseAnimator.cancel();
      this.pulseAnimator = null;
      ViewAnimationUtils.setScaleX(this.heartIcon, 1.0F);
      ViewAnimationUtils.setScaleY(this.heartIcon, 1.0F);
    }
  }
}
