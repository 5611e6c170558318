/*
 * Records audio into a file under the voice-message temp directory, with one MediaRecorder at a
 * time, and reports progress to a single listener. start builds the path, and startRecorder
 * prepares and starts the recorder. It then runs a 15 ms fixed-rate RecordProgressTask that sends
 * elapsed ticks and, every 210 ticks, the maximum amplitude. stop cancels the timer with an onStop
 * notification and stops the recorder.
 */
package unnamed;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.wecall.audio.AudioConfig;
import com.tencent.wecall.audio.MediaRecorder;

import java.io.IOException;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class RecordEngine
{
  private static RecordEngine instance;
  private VoiceCallListener callback;
  private final Object lock = new Object();
  private final int maxDuration = 60000;
  private MediaRecorder recorder;
  private int progressInterval = 15;
  private Timer mTimer = null;

  private RecordEngine()
  {
    loadNativeLibs();
  }

  public static RecordEngine getInstance()
  {
    if (instance == null)
    {
      synchronized (RecordEngine.class)
      {
        if (instance == null)
          instance = new RecordEngine();
      }
    }
    return instance;
  }

  private void loadNativeLibs()
  {
    try
    {
      System.loadLibrary("stlport_shared");
    }
    catch (Exception e)
    {
      Log.w("RecordEngine", new Object[] { e });
    }
  }

  private void setCallback(VoiceCallListener listener)
  {
    this.callback = listener;
  }

  /**
   * Returns false when a timer already runs. Otherwise it passes the duration to
   * onNetworkStateChanged and schedules the progress task at once, then every progressInterval ms.
   */
  private boolean startTimer(int duration)
  {
    if (this.mTimer != null)
      return false;
    if (this.callback != null)
      this.callback.onNetworkStateChanged(duration);
    this.mTimer = new Timer();
    this.mTimer.scheduleAtFixedRate(new RecordProgressTask(), 0L, this.progressInterval);
    // Keeps the screen lit for the duration plus 10000, so 70000 for the 60000 passed by
    // startRecorder.
    PhoneStateUtil.lightScreenOnFor(10000 + duration);
    return true;
  }

  /**
   * startRecorder passes false so a fresh recording emits no onStop, and stop passes true; either
   * way nothing is sent when no timer is running.
   */
  private void cancelTimer(boolean notifyStop)
  {
    if (this.mTimer == null)
      return;
    this.mTimer.cancel();
    this.mTimer = null;
    if ((notifyStop) && (this.callback != null))
      this.callback.onStop();
  }

  /**
   * The name comes from the current local time to the second, so two recordings started within the
   * same second get the same name.
   */
  public static String generateFileName()
  {
    return DateUtil.formatDate(new Date(), "yyyy_MM_dd_HH_mm_ss") + ".amr";
  }

  /**
   * Joins by plain concatenation; no separator is added between directory and name.
   */
  public static String getFilePath(String fileName)
  {
    return CacheFilePaths.getVoiceMsgTempDir() + fileName;
  }

  public void start(String fileName, VoiceCallListener listener, int recordOption)
  {
    String name = fileName;
    // An empty fileName is replaced by a timestamped one.
    if (StringUtils.isEmpty(fileName))
      name = generateFileName();
    String dir = CacheFilePaths.getVoiceMsgTempDir();
    // The directory is created before recording so the output file can be opened.
    FileUtil.createDir(dir);
    String path = dir + name;
    Log.w("RecordEngine", new Object[] { "start#path=", path });
    startRecord(path, listener, recordOption);
  }

  public void startRecord(String path, VoiceCallListener listener, int recordOption)
  {
    startRecorder(path, listener, recordOption);
  }

  private void startRecorder(String path, VoiceCallListener listener, int recordOption)
  {
    // While a recorder exists, a new start is ignored, and the new listener and path are dropped.
    if (this.recorder != null)
      return;
    AudioConfig.RECMODE recMode = getRecMode();
    Log.d("RecordEngine", new Object[] { "initRecMode recmode: ", recMode });
    this.recorder = new MediaRecorder(recMode, recordOption);
    this.recorder.setAudioSource(1);
    this.recorder.setOutputFormat(3);
    this.recorder.setAudioEncoder(1);
    this.recorder.setOutputFile(path);
    try
    {
      this.recorder.prepare();
      this.recorder.start();
      // The listener and timer are set only after prepare and start succeed; on failure, neither
      // changes.
      setCallback(listener);
      cancelTimer(false);
      startTimer(60000);
    }
    catch (IllegalStateException e)
    {
      Log.w("RecordEngine", new Object[] { e });
      // Releasing and clearing the recorder on failure lets the next start try again.
      this.recorder.release();
      this.recorder = null;
    }
    catch (IOException e)
    {
      Log.w("RecordEngine", new Object[] { e });
      this.recorder.release();
      this.recorder = null;
    }
  }

  private AudioConfig.RECMODE getRecMode()
  {
    Log.d("RecordEngine", new Object[] { "initRecMode DeviceInfo.screenInfo.voiceMsgRecMode: ", Integer.valueOf(DeviceInfo.screenInfo.voiceMsgRecMode) });
    // Only values above -1 are looked up; a negative setting, or one that valueOf maps to null,
    // falls back to PCM.
    if (DeviceInfo.screenInfo.voiceMsgRecMode > -1)
    {
      AudioConfig.RECMODE recMode = AudioConfig.RECMODE.valueOf(DeviceInfo.screenInfo.voiceMsgRecMode);
      if (recMode != null)
        return recMode;
    }
    return AudioConfig.RECMODE.PCM;
  }

  public void stop()
  {
    cancelTimer(true);
    if (this.recorder == null)
      return;
    // Clearing the field lets the next start create a new recorder.
    this.recorder.stop();
    this.recorder = null;
  }

  public class RecordProgressTask extends TimerTask
  {
    private int reportInterval = 200;
    private int lastReportedTick = 0;
    /**
     * Counts in progressInterval steps per run, not in runs.
     */
    private int elapsedTicks = 0;

    public RecordProgressTask()
    {
    }

    @Override
    public void run()
    {
      synchronized (RecordEngine.this.lock)
      {
        if (RecordEngine.this.callback != null)
        {
          RecordEngine.this.callback.onVideoStateChanged(this.elapsedTicks);
          // Amplitude is reported only once per reportInterval
          if (this.elapsedTicks > this.lastReportedTick + this.reportInterval)
          {
            int amplitude = 0;
            if (RecordEngine.this.recorder != null)
              amplitude = RecordEngine.this.recorder.getMaxAmplitude();
            RecordEngine.this.callback.onErrorCode(amplitude);
            this.lastReportedTick = this.elapsedTicks;
          }
        }
      }
      // Advances after reporting, so the first run reports 0. Amplitude goes out at 210, when 210
      // > 0 + 200, then at 420, every 14 runs. The counter advances even when no listener is set.
      this.elapsedTicks += RecordEngine.this.progressInterval;
    }
  }
}
