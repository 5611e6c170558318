/*
 * Captures 16-bit PCM audio through an AudioRecord that a record adapter builds, and hands
 * fixed-size frames to a registered AudioDataListener. startRecording sizes the frame from the
 * sample rate, frame time and channel count, and creates the recorder. It then either starts a
 * RecordThread that loops on blocking reads or registers a position-update listener. For scenes 1
 * and 2, the thread writes into an AudioRingBuffer, and a Timer-driven RemindTask drains that
 * buffer frame by frame to the listener. When no recorder can be created, the failure is reported
 * and a no-record-permission guide config is published; stopRecord2 undoes the setup.
 */
package com.tencent.wecall.audio;

import unnamed.PhoneAuthEngine;
import android.media.AudioRecord;
import android.os.Handler;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.audio.adapter.AdapterManager;
import com.tencent.wecall.audio.adapter.AudioAdapterConfig;
import com.tencent.wecall.audio.adapter.IRecordAdapter;
import com.tencent.wecall.audio.adapter.TryResultManager;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.CallEvent;
import unnamed.PermissionHelper;
import unnamed.RomUtils;
import unnamed.SecurityAppDetector;
import unnamed.StatReporter;
import unnamed.AppRuntime;
import unnamed.ServiceLocator;
import unnamed.EventCenter;
import unnamed.AudioRingBuffer;
import unnamed.RecordMonitor;
import unnamed.RecordPositionListener;
import unnamed.RecorderCallback;
import unnamed.VoipEngineHolder;
import unnamed.DeviceInfo;
import unnamed.VoipAdapterUtil;
import unnamed.VoipUtil;
import unnamed.CameraUtils;

public class MMPcmRecorder
{
  /**
   * Fixed-rate period of the RemindTask timer; it is static, so every instance's timer uses the
   * same value.
   */
  public static long timerPeriodMs = 20L;

  /**
   * Set true after each recorder creation attempt and cleared by notifyNoRecordAuth; stopRecord2
   * reports a successful setting-guide result only while it is still true.
   */
  private static boolean audioModeSet = true;
  /**
   * Static, so each constructor call overwrites it for all instances (3 for two channels, 2
   * otherwise, or the positive device-stored value). getMinBufferSize and the adapter read
   * whatever the last constructed recorder set.
   */
  public static int channelConfig = 2;
  public static int count;
  private AudioRecord.OnRecordPositionUpdateListener positionListener;
  private IRecordAdapter recordAdapter ;
  private MMPcmRecorder.AudioDataListener dataCallback;
  /**
   * Used only in the framePeriod formula; a device-stored channelConfig override does not change
   * it.
   */
  private int channelCount ;
  private AudioRecord audioRecord;
  private byte[] audioBuffer ;
  private int sampleRate ;
  private int frameTimeMs ;
  private int frameSize ;
  /**
   * Samples per frame across all channels; frameSize is twice this because recording uses 16-bit
   * encoding (format 2).
   */
  private int framePeriod;
  private long startTimeMs;
  /**
   * When true, the record thread allocates a new buffer before every read, so a listener may keep
   * the array it receives; otherwise one array is reused.
   */
  private boolean dataCopy;
  private boolean useRecordThread ;
  private MMPcmRecorder.RecordThread recordThread;
  private boolean isRecording ;
  /**
   * Multiplier applied to the minimum buffer size when the AudioRecord is requested.
   */
  private int bufferRate;
  private RecordMonitor recordMonitor;
  /**
   * Scenes 1 and 2 select the ring-buffer-plus-timer path, bufferRate 1 and raised thread
   * priority; scenes 0 and 3 accept a device-stored frame time.
   */
  private int scene;
  /**
   * Starts at 1; createAndStartAudioRecord sets 3 when getMinBufferSize fails and 2 when the
   * adapter returns no recorder.
   */
  private int state;
  private Timer timer ;
  private boolean timerStarted ;
  /**
   * Shared by startRecording setup, ring-buffer writes in the record thread and reads in
   * RemindTask; RemindTask delivers a frame only while it is 0.
   */
  private int lastErrorCode ;
  private AudioRingBuffer audioBufferManager ;
  private int timerDelayMs ;
  /**
   * Ring-buffer capacity in bytes; the 12800 default is replaced in startRecording with a size
   * derived from frameSize.
   */
  private int timerBufLen ;

  // Static accessors to the recorder state.
  public static int getFrameSize(MMPcmRecorder recorder) {
    return recorder.frameSize;
  }

  public static byte[] setAudioBuffer(MMPcmRecorder recorder, byte[] buffer) {
    recorder.audioBuffer = buffer;
    return buffer;
  }

  public static MMPcmRecorder.AudioDataListener getDataCallback(MMPcmRecorder recorder) {
    return recorder.dataCallback;
  }

  public static long getStartTimeMs(MMPcmRecorder recorder) {
    return recorder.startTimeMs;
  }

  public static AudioRecord getAudioRecord(MMPcmRecorder recorder) {
    return recorder.audioRecord;
  }

  public static boolean isDataCopy(MMPcmRecorder recorder) {
    return recorder.dataCopy;
  }

  public static byte[] getAudioBuffer(MMPcmRecorder recorder) {
    return recorder.audioBuffer;
  }

  /**
   * The only route from outside the class into the private startRecording.
   */
  public static boolean invokeStartRecording(MMPcmRecorder recorder) {
    return recorder.startRecording();
  }

  /**
   * Defaults to 8 kHz mono, 120 ms frames and thread-based reading; frameSize stays 0 until
   * createAndStartAudioRecord computes it.
   */
  public MMPcmRecorder()
  {
    this.channelCount = 1;
    this.audioRecord = null;
    this.audioBuffer = null;
    this.sampleRate = 8000;
    this.frameTimeMs = 120;
    this.frameSize = 0;
    this.framePeriod = 0;
    this.startTimeMs = 0L;
    this.dataCopy = false;
    this.useRecordThread = true;
    this.recordThread = null;
    this.isRecording = false;
    this.bufferRate = 10;
    this.recordMonitor = null;
    this.scene = -1;
    this.state = 1;
    this.timer = null;
    this.timerStarted = false;
    this.lastErrorCode = 0;
    this.audioBufferManager = null;
    this.timerDelayMs = 60;
    this.timerBufLen = 12800;
    this.positionListener = new RecordPositionListener(this);
  }

  /**
   * For example, sampleRate 16000, channelCount 1 and frametimes 20 later give framePeriod
   * 16000*20*1/1000 = 320 samples and frameSize 640 bytes.
   */
  public MMPcmRecorder(int sampleRate, int channelCount, int frametimes, boolean isDatacopy, int from)
  {
    this.channelCount = 1;
    this.audioRecord = null;
    this.audioBuffer = null;
    this.sampleRate = 8000;
    this.frameTimeMs = 120;
    this.frameSize = 0;
    this.framePeriod = 0;
    this.startTimeMs = 0L;
    this.dataCopy = false;
    this.useRecordThread = true;
    this.recordThread = null;
    this.isRecording = false;
    this.bufferRate = 10;
    this.recordMonitor = null;
    this.scene = -1;
    this.state = 1;
    this.timer = null;
    this.timerStarted = false;
    this.lastErrorCode = 0;
    this.audioBufferManager = null;
    this.timerDelayMs = 60;
    this.timerBufLen = 12800;
    this.positionListener = new RecordPositionListener(this);
    Log.d("MicroMsg.MMPcmRecorder", new Object[] { "channel ", Integer.valueOf(channelCount), "sample ", Integer.valueOf(sampleRate), " frametime: ", Integer.valueOf(frametimes), " datacopy: ", Boolean.valueOf(isDatacopy), " from: ", Integer.valueOf(from) });
    this.channelCount = channelCount;
    this.sampleRate = sampleRate;
    this.frameTimeMs = frametimes;
    this.dataCopy = isDatacopy;
    this.scene = from;
    if (this.channelCount == 2)
      channelConfig = 3;
    else
      channelConfig = 2;
    // A positive stored frame time replaces the caller's value, but only for scenes 0 and 3.
    if ((this.scene == 0) || (this.scene == 3))
      if (DeviceInfo.storageInfo.recordFrameTime > 0)
        this.frameTimeMs = DeviceInfo.storageInfo.recordFrameTime;
    // A positive stored channel config wins over the channelCount-based choice for every scene.
    if (DeviceInfo.storageInfo.recordChannelConfig > 0)
      channelConfig = DeviceInfo.storageInfo.recordChannelConfig;
    Log.d("MicroMsg.MMPcmRecorder", "frameTime " + this.frameTimeMs);
  }

  /**
   * Returns -1 and reports event 2207 if a timer is already running or still referenced; otherwise
   * schedules RemindTask after timerDelayMs and then every timerPeriodMs (60 ms, then every 20 ms
   * by default). RemindTask reads frameSize when it is constructed here, so frameSize must already
   * be computed.
   */
  public int initRecordTimer()
  {
    Log.d("MicroMsg.MMPcmRecorder", "InitAudioRecTimer " + this.timerStarted + " " + this.timer);
    if ((this.timerStarted) || (this.timer != null)) {
      VoipAdapterUtil.reportEventWithType(2207, this.scene);
      Log.w("MicroMsg.MMPcmRecorder", "InitAudioRecTimer return -1");
      return -1;
    }

    this.timer = new Timer();
    if (this.timer == null) {
      return -1;
    }

    this.timer.scheduleAtFixedRate(new RemindTask(), this.timerDelayMs, timerPeriodMs);
    this.timerStarted = true;
    Log.d("MicroMsg.MMPcmRecorder", "InitAudioRecTimer return 0");
    return 0;
  }

  /**
   * The timer reference and flag are cleared even if cancel throws, so a later initRecordTimer
   * call is not refused.
   */
  public void cancelRecordTimer()
  {
    try
    {
      if (this.timer != null)
        this.timer.cancel();
    }
    catch (Exception localException)
    {
      Log.w("MicroMsg.MMPcmRecorder", "CancelAudioRecTimer: ", localException);
    }
    this.timer = null;
    this.timerStarted = false;
  }

  public void setDataCallback(MMPcmRecorder.AudioDataListener callback) {
    this.dataCallback = callback;
  }

  public int getState() {
    return this.state;
  }

  /**
   * Picks the read mode and buffer size, computes the frame size, gets an AudioRecord from the
   * configured adapter (or the default one), records which adapter mode worked, and starts the
   * adapter. Returns true only when this.audioRecord has been assigned.
   */
  private boolean createAndStartAudioRecord()
  {
    try
    {
      Log.d("MicroMsg.SceneVoice.Recorder", "" + Thread.currentThread().getStackTrace()[2].getMethodName());

      this.isRecording = false;
      this.state = 1;
      // A stored record mode of 2 selects position-listener delivery instead of a record thread.
      this.useRecordThread = (DeviceInfo.storageInfo.recordMode != 2);
      // Buffer rate comes from the positive device-stored value, else 1 for scenes 1 and 2, else
      // 10.
      if (DeviceInfo.storageInfo.recordBufferRate > 0)
        this.bufferRate = DeviceInfo.storageInfo.recordBufferRate;
      else if ((this.scene == 1) || (this.scene == 2))
        this.bufferRate = 1;
      else {
        this.bufferRate = 10;
      }
      // getMinBufferSize returns -2 (bad value) or -1 (error) when the rate or config is
      // unsupported; both stop creation with state 3.
      int minBufSize = AudioRecord.getMinBufferSize(this.sampleRate, channelConfig, 2);
      if ((minBufSize == -2) || (minBufSize == -1)) {
        Log.w("MicroMsg.MMPcmRecorder", "mIsRecordFail init Failed getMinBufferSize error " + minBufSize);
        this.state = 3;
        VoipAdapterUtil.reportEventWithType(2205, this.scene);
        return false;
      }
      // Example with the defaults: 8000 * 120 * 1 / 1000 = 960 samples, so frameSize = 1920 bytes.
      this.framePeriod = (this.sampleRate * this.frameTimeMs * this.channelCount / 1000);
      this.frameSize = (2 * this.framePeriod);
      Log.w("MicroMsg.MMPcmRecorder", new Object[] { "[before new recorder] bufferRate: ", Integer.valueOf(this.bufferRate), " minBufSize:", Integer.valueOf(minBufSize), " framePeriod:", Integer.valueOf(this.framePeriod), " frameSize:", Integer.valueOf(this.frameSize) });
      long recordStartTime = System.currentTimeMillis();

      // Speaker state, router mode and audio source are read before any adapter exists, so the
      // configured adapter and a fallback adapter get the same settings.
      boolean isSpeakerOn = VoipEngineHolder.getDeviceManager().isSpeakerphoneOn();
      Log.d("MicroMsg.MMPcmRecorder", "isSpeakerOn", isSpeakerOn);
      int routerMode = VoipAdapterUtil.switchSpeakerMode(true, isSpeakerOn);
      int audioSource = VoipAdapterUtil.getAudioSource();
      // If fetching or configuring the chosen adapter throws, the default adapter is configured
      // with the same values instead.
      try
      {
        this.recordAdapter = AdapterManager.getInstance().getRecordAdapter();
        this.recordAdapter.setDefaultConfig(isSpeakerOn, routerMode, audioSource, this.scene);
      } catch (Throwable e) {
        Log.w("MicroMsg.MMPcmRecorder", "getRecordAdapter", e);
        this.recordAdapter = AdapterManager.getInstance().getDefaultRecordAdapter();
        this.recordAdapter.setDefaultConfig(isSpeakerOn, routerMode, audioSource, this.scene);
      }
      // The requested buffer is bufferRate times the minimum; for example, 10 * 640 = 6400 bytes.
      AudioRecord audioRecord = this.recordAdapter.getAudioRecord(this.sampleRate, channelConfig, 2, this.bufferRate * minBufSize);
      long recordEndTime = System.currentTimeMillis();
      Log.d("MicroMsg.MMPcmRecorder", "AudioRecord try time " + (recordEndTime - recordStartTime));
      // Set true whether or not the recorder was created; only notifyNoRecordAuth clears it.
      audioModeSet = true;
      // On failure, auth lookup and reporting run, and mode -1 is stored for the current speaker
      // state.
      if (audioRecord == null) {
        Log.d("MicroMsg.MMPcmRecorder", "audiorecord failed");
        this.state = 2;

        checkAuthAndReport(recordAdapter);

        TryResultManager.getInstance().setLastConfig(-1, isSpeakerOn);
        return false;
      }

      int realMode = VoipEngineHolder.getDeviceManager().getMode();
      AudioAdapterConfig successConfig = this.recordAdapter.getLastTryConfig();
      logRecordConfig(audioRecord, successConfig, realMode, isSpeakerOn);


      reportRecordMode(audioRecord, realMode, isSpeakerOn);

      // Remembers the mode that succeeded for this speaker state, or -1 when the adapter reports
      // no last try.
      if (successConfig != null)
        TryResultManager.getInstance().setLastConfig(successConfig.mode, isSpeakerOn);
      else
        TryResultManager.getInstance().setLastConfig(-1, isSpeakerOn);
      // Assigned only on success, so startRecording's null check means "a recorder is live".
      this.audioRecord = audioRecord;
      this.recordAdapter.start();
      return true;
    }
    catch (Throwable e)
    {
      // Any throwable gives false; state keeps whatever value it had reached.
      Log.w("MicroMsg.MMPcmRecorder", "createAndStartAudioRecord: ", e);
    }
    return false;
  }

  private void logRecordConfig(AudioRecord audioRecord,
      AudioAdapterConfig successConfig, int realMode, boolean isSpeakerOn) {
    if (successConfig != null)
      Log.w("MicroMsg.MMPcmRecorder", new Object[] { "createAndStartAudioRecord succ set audiosouce: ", Integer.valueOf(successConfig.audioSource), " real audiosouce: ", Integer.valueOf(audioRecord.getAudioSource()), "set mode: ", Integer.valueOf(successConfig.mode), " real mode: ", Integer.valueOf(realMode), " isSpeakerOn: ", Boolean.valueOf(isSpeakerOn) });
    else
      Log.w("MicroMsg.MMPcmRecorder", new Object[] { "createAndStartAudioRecord succ getLastTryConfig is null real audiosouce: ", Integer.valueOf(audioRecord.getAudioSource()), " realmode: ", Integer.valueOf(realMode), " isSpeakerOn: ", Boolean.valueOf(isSpeakerOn) });
  }

  /**
   * Stores the real audio mode in the speaker or earpiece slot, then reports stat 412 with the
   * source, the thread-mode flag and the speaker state.
   */
  private void reportRecordMode(AudioRecord audioRecord, int realMode, boolean isSpeakerOn) {
    if (isSpeakerOn)
      VoipAdapterUtil.secondReservedReportMode = realMode;
    else {
      VoipAdapterUtil.firstReservedReportMode = realMode;
    }
    StatReporter.report(412, 1, new StringBuffer().append(audioRecord.getAudioSource()).append(",").append(this.useRecordThread).append(",").append(isSpeakerOn).toString());
  }

  /**
   * Looks up an auth config for the last try's error code. If none is found, reports event 406 and
   * retries with the default config, notifying without a guide; if one is found, notifies with a
   * guide. With no last try, only event 406 is reported.
   */
  private void checkAuthAndReport(IRecordAdapter adapter) {
    AudioAdapterConfig audioAdapterConfig = adapter.getLastTryConfig();
    if (audioAdapterConfig != null) {
      CallEvent attachment2 = PhoneAuthEngine.getInstance().getRecordAuthConfig(audioAdapterConfig.errorCode);
      Log.w("MicroMsg.MMPcmRecorder", new Object[] { "createAndStartAudioRecord checkAuthAndUploadData  audiosouce: ", Integer.valueOf(audioAdapterConfig.audioSource), " mode: ", Integer.valueOf(audioAdapterConfig.mode), "  errorCode: ", Integer.valueOf(audioAdapterConfig.errorCode), " authCode: ", Integer.valueOf(attachment2 == null ? 0 : attachment2.guideType) });

      if (attachment2 == null) {
        VoipAdapterUtil.reportEventDetail(406, buildReportInfo(adapter), this.scene);

        attachment2 = PhoneAuthEngine.getInstance().getDefaultRecordAuthConfig(audioAdapterConfig.errorCode);
        if (attachment2 != null)
          notifyNoRecordAuth(attachment2, this.scene, buildReportInfo(adapter), false);
      }
      else {
        notifyNoRecordAuth(attachment2, this.scene, buildReportInfo(adapter), true);
      }
    }
    else {
      VoipAdapterUtil.reportEventDetail(406, buildReportInfo(adapter), this.scene);

      Log.w("MicroMsg.MMPcmRecorder", "createAndStartAudioRecord checkAuthAndUploadData AudioAdapterConfig is null");
    }
  }

  /**
   * Comma-joined adapter try summary, detected security apps and ROM name, used as report detail.
   */
  private String buildReportInfo(IRecordAdapter adapter) {
    return adapter.getTrySimpleInfo() + ","
            + SecurityAppDetector.getSafeAppNames() + ","
            + RomUtils.getRomName();
  }

  private void createRecordThread() {
    this.recordThread = new MMPcmRecorder.RecordThread();
  }

  /**
   * Callbacks run on the background looper rather than the caller's thread; the notification
   * period is framePeriod.
   */
  private void setupPositionListener() {
    Handler positionHandler = new Handler(AppRuntime.getBackgroundLooper());
    this.audioRecord.setRecordPositionUpdateListener(this.positionListener, positionHandler);
    this.audioRecord.setPositionNotificationPeriod(this.framePeriod);
  }

  /**
   * Starts an asynchronous permission check whose result goes to RecorderCallback; the return
   * value is always true.
   */
  public boolean checkRecordPermission() {
    PermissionHelper.checkRecordPermission(PhoneBookUtils.APPLICATION_CONTEXT, new RecorderCallback(this));
    return true;
  }

  /**
   * Refuses when a recorder already exists. Otherwise creates it, allocates one frame buffer,
   * prepares either the thread or the position listener, attaches a monitor, and for scenes 1 and
   * 2 sets up the ring buffer and timer before reading begins.
   */
  private boolean startRecording() {
    Log.d("MicroMsg.MMPcmRecorder", "" + Thread.currentThread().getStackTrace()[2].getMethodName());
    if (this.audioRecord != null) {
      Log.d("MicroMsg.MMPcmRecorder", "start error ,is recording ");
      return false;
    }
    long startCost = System.currentTimeMillis();
    if (!createAndStartAudioRecord()) {
      return false;
    }
    this.audioBuffer = new byte[this.frameSize];

    if (this.useRecordThread)
      createRecordThread();
    else {
      setupPositionListener();
    }
    this.startTimeMs = System.currentTimeMillis();
    this.recordMonitor = new RecordMonitor();
    this.recordMonitor.attach(this.audioRecord);

    if ((this.scene == 1) || (this.scene == 2)) {
      this.audioBufferManager = new AudioRingBuffer();
      if (this.audioBufferManager == null) {
        Log.e("MicroMsg.MMPcmRecorder", "new m_audioBuffer error ");
        return false;
      }
      // Ring-buffer capacity is derived from the frame size, so it must follow
      // createAndStartAudioRecord.
      this.timerBufLen = VoipAdapterUtil.getRecordBufferSize(this.frameSize);

      Log.d("MicroMsg.MMPcmRecorder", "audioBuffer init m_timerBufLen: " + this.timerBufLen);
      // A nonzero init result aborts the start and is kept in lastErrorCode.
      this.lastErrorCode = this.audioBufferManager.init(this.timerBufLen);
      if (this.lastErrorCode != 0) {
        Log.w("MicroMsg.MMPcmRecorder", "audioBuffer init failed, error code = " + this.lastErrorCode);
        return false;
      }
      this.lastErrorCode = initRecordTimer();
      if (this.lastErrorCode != 0) {
        Log.d("MicroMsg.MMPcmRecorder", "InitAudioRecTimer failed, error code = " + this.lastErrorCode);
        return false;
      }
    }
    // Set before the thread starts, because RecordThread's loop exits at once while this is false.
    this.isRecording = true;
    startCost = System.currentTimeMillis() - startCost;
    Log.d("MicroMsg.MMPcmRecorder", "startRecording time " + startCost, this.useRecordThread);
    if (this.useRecordThread) {
      this.recordThread.start();
    } else {
      // One read on the calling thread delivers the first frame; later reads are left to the
      // position listener registered above.
      int readSize = this.audioRecord.read(this.audioBuffer, 0, this.frameSize);
      Log.d("MicroMsg.MMPcmRecorder", "in Start Read:" + readSize);
      if ((this.dataCallback != null) && (readSize > 0))
        this.dataCallback.onAudioData(this.audioBuffer, readSize);
    }
    return true;
  }

  /**
   * Stops the adapter, clears recording state, cancels the timer and ring buffer for scenes 1 and
   * 2, detaches the listener, and releases the AudioRecord. Returns false only when no recorder
   * exists; errors during teardown are logged and still give true.
   */
  public boolean stopRecord2() {
    Log.d("MicroMsg.MMPcmRecorder", "stopRecord() threadId = " + Thread.currentThread());
    if (audioModeSet) {
      PhoneBookUtils.reportSettingGuideResult(true);
    }

    // The adapter is stopped even when no recorder exists; its reference is dropped on both paths.
    if (this.recordAdapter != null) {
      this.recordAdapter.stop();
    }

    if (this.audioRecord == null) {
      Log.w("MicroMsg.MMPcmRecorder", "stopRecord Failed audioRecord is null");
      this.recordAdapter = null;
      return false;
    }
    try
    {
      long startCost = System.currentTimeMillis();
      Log.d("MicroMsg.MMPcmRecorder", "audioRecord app.disableProcess() cost " + (System.currentTimeMillis() - startCost) + " ms");
      // Cleared first so RecordThread leaves its loop and RemindTask stops finding a buffer.
      this.isRecording = false;
      try {
        // The timer is cancelled before the buffer is reset, so a tick does not read from a buffer
        // being reset.
        if ((this.scene == 1) || (this.scene == 2)) {
          cancelRecordTimer();
          this.audioBufferManager.reset();
        }
      }
      catch (Exception localException) {
        Log.w("MicroMsg.MMPcmRecorder", "stopRecord CancelAudioRecTimer: ", localException);
      }

      if ((this.scene == 1) || (this.scene == 2)) {
        this.audioBufferManager = null;
      }
      // The callback is cleared before stop, so frames still in flight reach no listener.
      this.dataCallback = null;
      this.audioRecord.stop();
      this.audioRecord.setRecordPositionUpdateListener(null);

      // count increments once per release, giving a running total across instances.
      Log.d("MicroMsg.MMPcmRecorder", "audioRecord.release() [%d]", new Object[] { Integer.valueOf(count++) });
      this.audioRecord.release();
      this.audioRecord = null;
      this.audioBuffer = null;
      this.recordAdapter = null;
      this.recordThread = null;
    }
    catch (Throwable localThrowable) {
      Log.w("MicroMsg.MMPcmRecorder", "stopRecord ", localThrowable); }
    return true;
  }

  /**
   * Shortcut for audio failures with no listener: the result goes to the EventCenter.
   */
  public static void notifyNoRecordAuth(CallEvent config, int scene, String desc, boolean needShowGuide)
  {
    notifyNoRecordAuth(config, scene, EmNoRecordAuthType.AUDIO, desc, needShowGuide, null);
  }

  /**
   * Returns at once on a null config. For audio, reports the start failure and, when the fail tip
   * is enabled and the audio device is busy, substitutes a busy config with guideType 10 and the
   * same error code. It then clears audioModeSet, reports guide failure, and delivers the config
   * to the listener or publishes it on the EventCenter.
   */
  public static void notifyNoRecordAuth(CallEvent config, int scene, EmNoRecordAuthType audioType, String desc, boolean needShowGuide, NoRecordAuthListener listener)
  {
    if (config == null) {
      Log.w("MicroMsg.MMPcmRecorder", "notifyNoRecordAuth PhoneAuthConfig is null");
      return;
    }

    // Event 407 (guide type plus detail) is sent only when a guide is requested and the type is
    // AUDIO.
    if (needShowGuide) {
      StringBuffer reportTxt = new StringBuffer().append(config.guideType).append(",").append(desc);
      if (EmNoRecordAuthType.AUDIO.equals(audioType)) {
        VoipAdapterUtil.reportEventDetail(407, reportTxt.toString(), scene);
      }
    }

    if (EmNoRecordAuthType.AUDIO.equals(audioType)) {
      VoipUtil.reportStartRecordFail("notifyNoRecordAuth", config.errorCode);
      if ((VoipUtil.shouldShowVoipRecordFailTip()) && (!VoipUtil.isAudioIdle())) {
        Log.w("MicroMsg.MMPcmRecorder", "notifyNoRecordAuth isAudioDeviceAvailable busy, replace as BUSY_RECORD_BY_USED");

        // An incoming config that already has guideType 10 is kept rather than rebuilt.
        if (10 != config.guideType) {
          CallEvent busyConfig = new CallEvent();
          busyConfig.title = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625746);
          busyConfig.content = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131623983);
          busyConfig.errorCode = config.errorCode;
          busyConfig.guideType = 10;
          busyConfig.url = "http://guide.example/cgi-bin/readtemplate?t=wecall_record_guide&id=record#record";
          config = busyConfig;
        }
      }
    }

    // Cleared even if the title check or EventCenter lookup below stops delivery.
    audioModeSet = false;

    PhoneBookUtils.reportSettingGuideResult(false);

    // A config without a title is not delivered to anyone.
    if ((config.title == null) || (config.title.equals(""))) {
      Log.w("MicroMsg.MMPcmRecorder", "notifyNoRecordAuth PhoneAuthConfig bodytext is null");
      return;
    }

    // A supplied listener replaces the EventCenter publish.
    if (listener != null) {
      listener.onNoRecordAuth(scene, config);
      return;
    }
    EventCenter eventCenter = (EventCenter)ServiceLocator.getService("EventCenter");
    if (eventCenter == null) {
      Log.w("MicroMsg.MMPcmRecorder", "notifyNoRecordAuth eventCenter is null");
      return;
    }

    Log.w("MicroMsg.MMPcmRecorder", new Object[] { "audiosource notifyNoRecordAuth TOPIC_RECORD_GUILD_ERROR: ", "TOPIC_RECORD_GUILD_ERROR", "  RECORD_NO_AUTH: ", Integer.valueOf(32), " user: ", Integer.valueOf(scene), " config: ", config });
    eventCenter.publish("TOPIC_RECORD_GUILD_ERROR", 32, scene, 0, config);
  }

  /**
   * Receives a buffer and its valid byte count; in thread mode a negative count arrives with a
   * null buffer to signal a read error. Without dataCopy, the array is reused by the next read.
   */
  public static abstract interface AudioDataListener
  {
    public abstract void onAudioData(byte[] paramArrayOfByte, int paramInt);
  }

  /**
   * Runs on the timer thread and moves frames from the ring buffer to the listener, reading
   * several frames in one tick when the buffer is close to full.
   */
  class RemindTask extends TimerTask
  {
    private int remindBufSize;
    private int remindFrameSize;
    byte[] remindBuffer;

    RemindTask()
    {
      // The buffer holds two frames, but each read and delivery uses one frame's length.
      this.remindBufSize = (MMPcmRecorder.getFrameSize(MMPcmRecorder.this) * 2);
      this.remindFrameSize = MMPcmRecorder.getFrameSize(MMPcmRecorder.this);
      this.remindBuffer = new byte[this.remindBufSize];
    }

    public void run() {
      try {
        if (MMPcmRecorder.this.audioBufferManager == null) {
          return;
        }
        // The trigger is 80% of capacity, but at least 8 frames. Example: capacity 12800,
        // frameSize 640 → 10240 vs 5120 → trigger 10240; readable 11000 gives 8 reads this tick,
        // readable 4000 gives 1.
        int jitterBufASize = MMPcmRecorder.this.audioBufferManager.getMaxSize();
        int triggerSize = (int)(0.8D * jitterBufASize);

        int minTriggerSize = MMPcmRecorder.getFrameSize(MMPcmRecorder.this) * 8;
        if (triggerSize < minTriggerSize) {
          triggerSize = minTriggerSize;
        }
        int remindTimes = 8;
        if (MMPcmRecorder.this.audioBufferManager.getReadableSize() <= triggerSize)
        {
          remindTimes = 1;
        }

        for (int i = 0; i < remindTimes; i++)
        {
          // Rechecked on each pass because stopRecord2 can clear the buffer between reads.
          if (MMPcmRecorder.this.audioBufferManager != null) {
            MMPcmRecorder.this.lastErrorCode = MMPcmRecorder.this.audioBufferManager.read(this.remindBuffer, this.remindFrameSize);
          }
          // A nonzero read result means no frame is delivered for this pass.
          if ((MMPcmRecorder.getDataCallback(MMPcmRecorder.this) != null) && (MMPcmRecorder.this.lastErrorCode == 0))
            MMPcmRecorder.getDataCallback(MMPcmRecorder.this).onAudioData(this.remindBuffer, this.remindFrameSize);
        }
      }
      catch (Throwable e)
      {
        Log.w("MicroMsg.MMPcmRecorder", "AudioRecRemindTask: ", e);
      }
    }
  }

  public static enum EmNoRecordAuthType
  {
    AUDIO, VIDEO;
  }

  public static abstract interface NoRecordAuthListener
  {
    public abstract void onNoRecordAuth(int paramInt, CallEvent paramAttachment);
  }

  /**
   * Loops on blocking reads while isRecording stays true, delivering each frame directly or
   * through the ring buffer for scenes 1 and 2. It exits when the recorder is released or
   * recording is cleared.
   */
  final class RecordThread extends Thread
  {
    public RecordThread()
    {
      super("RecordThread");
    }

    public void run() {
      int length0 = 0;
      try {
        Log.v("MicroMsg.MMPcmRecorder", "RecordThread started. isRecording: ", MMPcmRecorder.this.isRecording, "  dataCopy: ", Boolean.valueOf(MMPcmRecorder.isDataCopy(MMPcmRecorder.this)), " user: ", MMPcmRecorder.this.scene);

        if ((MMPcmRecorder.this.scene == 1) || (MMPcmRecorder.this.scene == 2)) {
          // -19 is the urgent-audio priority, applied only to the timer-driven scenes.
          android.os.Process.setThreadPriority(-19);
        }
        int conutNum = 0;

        while (MMPcmRecorder.this.isRecording)
        {
          // Stops if stopRecord2 has already released and cleared the recorder.
          if (MMPcmRecorder.getAudioRecord(MMPcmRecorder.this) == null) {
            MMPcmRecorder.this.isRecording = false;
            Log.w("MicroMsg.MMPcmRecorder", "RecordThread audioRecord is null break isRecording");
            break;
          }
          if (!MMPcmRecorder.this.isRecording) {
            Log.w("MicroMsg.MMPcmRecorder", "RecordThread audioRecord is end isRecording");
            break;
          }

          if (MMPcmRecorder.isDataCopy(MMPcmRecorder.this)) {
            MMPcmRecorder.setAudioBuffer(MMPcmRecorder.this, new byte[MMPcmRecorder.getFrameSize(MMPcmRecorder.this)]);
          }

          // Reads up to one frame; the result is bytes read or a negative AudioRecord error code.
          int readResult = MMPcmRecorder.getAudioRecord(MMPcmRecorder.this).read(MMPcmRecorder.getAudioBuffer(MMPcmRecorder.this), 0, MMPcmRecorder.getFrameSize(MMPcmRecorder.this));
          // Rechecked after the read because stopRecord2 may run while the read is blocked.
          if (!MMPcmRecorder.this.isRecording) {
            Log.w("MicroMsg.MMPcmRecorder", "RecordThread audioRecord is end isRecording read");
            break;
          }


          // Bits 8 to 15 of the adapter's result are treated as an error flag and only logged.
          length0 = MMPcmRecorder.this.recordAdapter.checkDataValid(MMPcmRecorder.getAudioBuffer(MMPcmRecorder.this), 0, readResult, MMPcmRecorder.getFrameSize(MMPcmRecorder.this));
          if ((length0 & 0xFF00) != 0) {
            Log.w("MicroMsg.MMPcmRecorder", "RecordThread checkDataValid err: ", Integer.valueOf(length0));
          }

          // A short read sleeps 10 ms to avoid spinning; only every 500th short read is logged.
          if (readResult < MMPcmRecorder.getFrameSize(MMPcmRecorder.this)) {
            if (conutNum % 500 == 0) {
              Log.w("MicroMsg.MMPcmRecorder", new Object[] { "isRecording read too fast? sleep 10 ms  ret: ", Integer.valueOf(readResult), " frameSize: ", Integer.valueOf(MMPcmRecorder.getFrameSize(MMPcmRecorder.this)), Integer.valueOf(conutNum) });
            }
            conutNum++;
            try {
              Thread.sleep(10L);
            } catch (InterruptedException localInterruptedException1) {
            }
          }
          if ((MMPcmRecorder.getAudioBuffer(MMPcmRecorder.this) != null) && (MMPcmRecorder.getDataCallback(MMPcmRecorder.this) != null) && (readResult > 0)) {
            // Caps the count at the buffer length before it is passed on.
            if (readResult > MMPcmRecorder.getAudioBuffer(MMPcmRecorder.this).length) {
              readResult = MMPcmRecorder.getAudioBuffer(MMPcmRecorder.this).length;
            }

            if ((MMPcmRecorder.this.scene == 1) || (MMPcmRecorder.this.scene == 2)) {
              // Ring-buffer writes stop once recording ends or the buffer is cleared; the adapter
              // checks for frame loss using the write result and fill level.
              if ((MMPcmRecorder.this.isRecording) && (MMPcmRecorder.this.audioBufferManager != null)) {
                MMPcmRecorder.this.lastErrorCode = MMPcmRecorder.this.audioBufferManager.write(MMPcmRecorder.getAudioBuffer(MMPcmRecorder.this), readResult);
                MMPcmRecorder.this.recordAdapter.checkFrameLost(VoipAdapterUtil.speakerOn, MMPcmRecorder.this.lastErrorCode, MMPcmRecorder.this.audioBufferManager.getReadableSize());
              }
            }
            else
              MMPcmRecorder.getDataCallback(MMPcmRecorder.this).onAudioData(MMPcmRecorder.getAudioBuffer(MMPcmRecorder.this), readResult);
          }

          // Error codes are forwarded with a null buffer so the listener can react to a failed
          // read.
          if (readResult < 0) MMPcmRecorder.getDataCallback(MMPcmRecorder.this).onAudioData(null, readResult);
        }

        Log.v("MicroMsg.MMPcmRecorder", "RecordThread exited.");
      } catch (Throwable e) {
        Log.w("MicroMsg.MMPcmRecorder", "start RecordThread: ", e); }
    }
  }
}
