package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.io.File;
import java.io.FileInputStream;

public class VoicePlayer
	implements Handler.Callback
{
  /**
   * Null whenever no clip is loaded; the stop, completion and error paths all clear it, and
   * playImp builds a new player only when it is null.
   */
  MediaPlayer mediaPlayer = null;

  /**
   * "" when a resource is playing; playImp checks it and isPlayingFile compares it.
   */
  String fileName = "";
  private int resourceId = 0;
  private boolean useResource = false;

  PlayerCallback callback = null;
  private boolean speakerOn = false;
  private int streamType = 0;

  /**
   * Static, so every VoicePlayer shares the speakerphone state captured by storeAudioConfig and
   * restored by handleResumeAudioConfig.
   */
  private static boolean storedSpeakerOn = false;

  /**
   * 1 means playing and 2 means paused, as isPlaying and isPaused test; 0 follows a stop or
   * completion, and -1 follows a failure.
   */
  int status = 0;
  private AudioManager mAudioManager;
  private Context mContext;
  /**
   * Bound to the main looper, so message 256 and the delayed ReleasePlayerTask run on the main
   * thread.
   */
  Handler mHandler = new Handler(Looper.getMainLooper(), this);

  public VoicePlayer(Context ctx) { this.mAudioManager = ((AudioManager)ctx.getSystemService("audio"));
    this.mContext = ctx; }

  public int getStatus()
  {
    return this.status;
  }

  public void setCallback(PlayerCallback cb) {
    this.callback = cb;
  }

  private void attachCompletionListener() { this.mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this)); }

  private void attachErrorListener()
  {
    this.mediaPlayer.setOnErrorListener(new PlayerErrorListener(this));
  }

  public boolean isSpeakerOn() {
    return this.speakerOn; } 
  /**
   * Moves a playing clip to the other route by restarting it at the same spot. The position is
   * read before stopInternal(true) releases the player; that call keeps the status and skips
   * onStop and the restore, and noStoreConfig keeps the saved speaker state from being
   * overwritten. For example, at 4200 ms on the earpiece, setSpeakerOn(true) prepares a new
   * player, seeks to 4200 and turns the speaker on.
   */
  public void setSpeakerOn(boolean speakerOn) { Log.d("PlayerEngine", "setSpeakerOn=" + speakerOn);

    if (isSpeakerOn() == speakerOn)
    {
      Log.d("PlayerEngine", "isSpeakerOn = on, do nothing");
      return;
    }
    if (this.mediaPlayer == null) {
      return;
    }
    if (CallStateChecker.isCalling()) {
      Log.d("PlayerEngine", "setSpeakOn return when calling");

      return;
    }

    int p = this.mediaPlayer.getCurrentPosition();

    Log.d("PlayerEngine", "setSpeakerOn getCurrentPosition: ", Integer.valueOf(p));
    stopInternal(true);
    playWithFallback(speakerOn, p, true);
  }

  public boolean playResource(int resourceId, boolean speakerOn)
  {
    this.resourceId = resourceId;
    this.useResource = true;
    // playFile resets fileName to "", so playImp takes the resource branch.
    return playFile("", speakerOn, 0);
  }

  /**
   * Same stop-then-play path as playResource, but looping, with its own retry on the speaker when
   * the earpiece attempt fails.
   */
  public boolean playResourceForced(int resourceId, boolean speakerOn) {
    if ((isPlaying()) || (isPaused())) {
      Log.e("PlayerEngine", "Force stop pre play operation.Status=", Integer.valueOf(this.status));
      stop();
    }

    this.resourceId = resourceId;
    this.useResource = true;
    this.fileName = "";

    boolean result = playImp(speakerOn, 0, false, true);

    if ((result) || (speakerOn)) {
      return result;
    }

    return playImp(true, 0, false, true);
  }

  public boolean startPlay(String fileName, boolean speakerOn)
  {
    // An empty name fails before any current clip is stopped.
    if (StringUtils.isEmpty(fileName)) {
      Log.e("PlayerEngine", "startPlay#filename is empty!");
      return false;
    }
    this.useResource = false;
    return playFile(fileName, speakerOn, 0);
  }

  private boolean playFile(String fileName, boolean speakerOn, int seekPosition)
  {
    if ((isPlaying()) || (isPaused())) {
      Log.e("PlayerEngine", "Force stop pre play operation.Status=", Integer.valueOf(this.status));
      stop();
    }

    this.fileName = fileName;

    return playWithFallback(speakerOn, seekPosition, false);
  }

  /**
   * If an earpiece attempt fails, retries once on the speaker at the same position; a speaker
   * failure is returned as it is. For example, (false, 0) failing leads to playImp(true, 0, ...).
   */
  private boolean playWithFallback(boolean speakerOn, int seekPosition, boolean noStoreConfig)
  {
    boolean result = playImp(speakerOn, seekPosition, noStoreConfig, false);

    if ((result) || (speakerOn)) {
      return result;
    }

    return playImp(true, seekPosition, noStoreConfig, false);
  }

  /**
   * isSetSpeaker marks a route switch and skips storeAudioConfig and onDurationReady; looping is
   * true only when called from playResourceForced.
   */
  private boolean playImp(boolean speakerOn, int seekPosition, boolean isSetSpeaker, boolean looping)
  {
    boolean ret = true;
    AssetFileDescriptor afd = null;
    FileInputStream fis = null;
    try
    {
      if ((this.useResource) || (FileUtil.isFileExist(this.fileName)) || (StringUtils.containsSafe(this.fileName, "assets://")))
      {
        Log.d("PlayerEngine", "playImp", "mUseResource", Boolean.valueOf(this.useResource));
        VoipAdapterUtil.refreshVoipSetting();
        long beginTime = System.currentTimeMillis();

        if (this.mediaPlayer == null) {
          if (this.useResource) {
            afd = this.mContext.getResources().openRawResourceFd(this.resourceId);

            if (afd == null) {
              Log.w("PlayerEngine", new Object[] { "Resource not found!", Integer.valueOf(this.resourceId) });
              ret = true;
              return ret;
            }
            this.mediaPlayer = new MediaPlayer();

            this.mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
          }
          else {
            this.mediaPlayer = new MediaPlayer();

            if (this.fileName.contains("assets://")) {
              String fileName = this.fileName.replace("assets://", "");

              afd = PhoneBookUtils.APPLICATION_CONTEXT.getAssets().openFd(fileName);

              this.mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            }
            else {
              File file = new File(this.fileName);
              // The stream is closed in finally right after setDataSource, which MediaPlayer
              // allows once that call returns.
              fis = new FileInputStream(file);
              this.mediaPlayer.setDataSource(fis.getFD());
            }
          }
          // Listeners are attached only to a newly built player.
          attachCompletionListener();
          attachErrorListener();
        }
        this.speakerOn = speakerOn;

        // A connecting talk room or a non-idle VoIP engine counts as a call and selects the call
        // stream type; otherwise the media stream type is used.
        boolean isConnected = (VoipEngineHolder.getAudioManager().isConnecting()) || (!VoipMainEngine.getInstance().isVoipIdle());

        int streamType = isConnected ? VoipAdapterUtil.getCallStreamType(this.speakerOn) : VoipAdapterUtil.getMediaStreamType(this.speakerOn);

        this.streamType = streamType;

        Log.d("PlayerEngine", "playImpl", "mediaPlayer", this.mediaPlayer);
        this.mediaPlayer.setAudioStreamType(streamType);
        this.mediaPlayer.setLooping(looping);
        this.mediaPlayer.prepare();

        if (seekPosition > 0) {
          this.mediaPlayer.seekTo(seekPosition);
        }

        Log.d("PlayerEngine", new Object[] { "audio playImpl", "seekto:", Integer.valueOf(seekPosition), "speakerOn", Boolean.valueOf(speakerOn), "isTalking", Boolean.valueOf(isConnected), "type", Integer.valueOf(streamType) });

        // A route switch skips this so it does not save the route it has just set as the state to
        // restore.
        if (!isSetSpeaker) {
          storeAudioConfig();
        }

        int mode = VoipAdapterUtil.switchSpeakerMode(isConnected, speakerOn);
        Log.d("PlayerEngine", "playImp", Integer.valueOf(mode));

        // During a call the mode is left alone; only outside a call is it switched.
        if ((!isConnected) && (this.mAudioManager.getMode() != mode)) {
          this.mAudioManager.setMode(mode);
          Log.d("PlayerEngine", new Object[] { "playImp", "setMode", Integer.valueOf(mode), Integer.valueOf(this.mAudioManager.getMode()) });
        }

        if (this.mAudioManager.isSpeakerphoneOn() != speakerOn)
        {
          this.mAudioManager.setSpeakerphoneOn(speakerOn);
          Log.d("AudioManager", new Object[] { "playImp", "setSpeakerphoneOn11", Boolean.valueOf(speakerOn) });
        }

        this.mediaPlayer.start();
        long spaceTime = System.currentTimeMillis() - beginTime;

        // A start that took more than 2000 ms since the source check began is reported.
        if (spaceTime > 2000L) {
          VoipAdapterUtil.reportEvent(2190);
        }

        Log.d("PlayerEngine", new Object[] { "voiptest playImp speakerOn: ", Boolean.valueOf(this.mAudioManager.isSpeakerphoneOn()), " streamType: ", Integer.valueOf(streamType), " mode: ", Integer.valueOf(this.mAudioManager.getMode()), " mStoredSpeaker: ", Boolean.valueOf(storedSpeakerOn), " spaceTime: ", Long.valueOf(spaceTime) });

        this.status = 1;

        if ((!isSetSpeaker) && (this.callback != null)) {
          int duration = this.mediaPlayer.getDuration();

          this.callback.onDurationReady(duration);
        }

        this.mediaPlayer.setVolume(1.0F, 1.0F);
        ret = true;
      }
      else {
        // A missing source sets status -1 and returns false without onError, unlike the exception
        // path.
        Log.e("PlayerEngine", new Object[] { "startPlay File[", this.fileName, "] not found" });
        this.status = -1;
        ret = false;
      }

    }
    catch (Exception e)
    {
      // Any failure, including in prepare or start, drops the player and calls onError.
      // playWithFallback may still retry on the speaker, so onError can come before a successful
      // retry.
      VoipAdapterUtil.reportEvent(2180);
      Log.e("PlayerEngine", new Object[] { "playImp : fail, exception = ", e.toString() });
      if (this.useResource)
        Log.e("PlayerEngine", new Object[] { "startPlay resource[", Integer.valueOf(this.resourceId), "] failed" });
      else {
        Log.e("PlayerEngine", new Object[] { "startPlay File[", this.fileName, "] failed" });
      }
      this.status = -1;
      this.mediaPlayer = null;

      if (this.callback != null) {
        this.callback.onError();
      }
      ret = false;
    }
    finally {
      // Runs on every path, including the early return for a missing resource.
      if (afd != null) {
        try {
          afd.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      if (fis != null) {
        try {
          fis.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }

    return ret;
  }

  public boolean isPlaying() {
    return this.status == 1;
  }
  public boolean isPaused() {
    return this.status == 2;
  }

  public boolean stop() {
    return stopInternal(false);
  }

  /**
   * With noStop true, as setSpeakerOn uses it, only the player is released: the status stays, and
   * onStop and the restore are skipped because playback restarts at once. A failing stop or
   * release sets status -1 and returns false, yet mediaPlayer is still cleared.
   */
  private boolean stopInternal(boolean noStop) {
    boolean bRet = true;

    Log.d("PlayerEngine", "VoicePlayer stop");

    try {
      if (this.mediaPlayer != null) {
        this.mediaPlayer.stop();
        this.mediaPlayer.release();
      }
    } catch (Exception e) {
      Log.e("PlayerEngine", "stop File[" + this.fileName + "] ErrMsg[" + e.getStackTrace() + "]");

      this.status = -1;
      bRet = false;
    }

    this.mediaPlayer = null;

    if (!noStop) {
      this.status = 0;
      if (this.callback != null) {
        this.callback.onStop();
      }
      resumeAudioConfig();
    }

    return bRet;
  }

  public int getDuration() {
    int duration = 0;
    try {
      if (this.mediaPlayer != null)
        duration = this.mediaPlayer.getDuration();
    }
    catch (Exception e) {
      Log.w("PlayerEngine", e);
    }
    return duration;
  }

  public int getCurrentPosition() {
    int position = 0;
    try {
      // Reports 0 unless the status says playing or paused and the MediaPlayer itself is playing.
      if (((isPlaying()) || (isPaused())) && (this.mediaPlayer != null) && (this.mediaPlayer.isPlaying()))
        position = this.mediaPlayer.getCurrentPosition();
    }
    catch (Exception e) {
      Log.w("PlayerEngine", e);
    }
    return position;
  }

  public int getStreamType() {
    return this.streamType;
  }

  public boolean isPlayingFile(String filename) {
    if (!StringUtils.isStringsEqual(filename, this.fileName)) {
      return false;
    }
    return isPlaying();
  }

  public void storeAudioConfig()
  {
    try {
      if (this.mAudioManager == null) {
        Log.w("PlayerEngine", "voicePlayer storeAudioConfig mAudioManager is null");

        return;
      }
      // Cancels a pending restore so it cannot run over the route the new clip is about to set,
      // then records the current speakerphone state.
      this.mHandler.removeMessages(256);
      storedSpeakerOn = this.mAudioManager.isSpeakerphoneOn();
      Log.w("PlayerEngine", "voicePlayer storeAudioConfig mStoredSpeaker: ", Boolean.valueOf(storedSpeakerOn));
    } catch (Throwable t) {
      Log.w("PlayerEngine", "voicePlayer storeAudioConfig ", t);
    }
  }

  public void resumeAudioConfig() {
    Log.w("PlayerEngine", "resumeAudioConfig");
    // Each call restarts the 600 ms timer, so a stop, completion and error arriving together cause
    // a single restore.
    this.mHandler.removeMessages(256);
    this.mHandler.sendEmptyMessageDelayed(256, 600L);
  }

  public void handleResumeAudioConfig()
  {
    try
    {
      if (this.mAudioManager == null) {
        Log.w("PlayerEngine", "voicePlayer handleResumeAudioConfig mAudioManager is null");

        return;
      }
      // With no call, an idle VoIP engine and the special engine off, this sets mode 0 and puts
      // back the stored speaker state. Otherwise it picks a mode from MMAudioManager.calculateMode
      // and applies it only when neither a VoIP talk nor a talk room is active. When everything is
      // idle but the special engine is on, nothing changes.
      if ((CallStateChecker.isIdle()) && (VoipMainEngine.getInstance().isVoipIdle()))
      {
        if (!SpecialVoipEngine.getInstance().isCurrentStateOn()) {
          Log.d("PlayerEngine", "all idle");
          this.mAudioManager.setMode(0);
          Log.d("PlayerEngine", new Object[] { "handleResumeAudioConfig", "setMode", Integer.valueOf(0), Integer.valueOf(this.mAudioManager.getMode()) });
          if (this.mAudioManager.isSpeakerphoneOn() != storedSpeakerOn) {
            this.mAudioManager.setSpeakerphoneOn(storedSpeakerOn);
            Log.d("PlayerEngine", new Object[] { "handleResumeAudioConfig", "AudioManager", "setSpeakerphoneOn12", Boolean.valueOf(storedSpeakerOn) });
          }
        }
      }
      else {
        boolean isTalking = VoipMainEngine.getInstance().isTalking();
        boolean isTalkRoomActive = VoipEngineHolder.getAudioManager().isConnecting();
        boolean isSpeakerOn = this.mAudioManager.isSpeakerphoneOn();
        boolean canUseCallingMode = (isTalking) || (isTalkRoomActive);
        int mode = MMAudioManager.calculateMode(isSpeakerOn, canUseCallingMode);

        if ((!isTalking) && (!isTalkRoomActive) && (mode != this.mAudioManager.getMode())) {
          this.mAudioManager.setMode(mode);
          Log.d("PlayerEngine", new Object[] { "handleResumeAudioConfig", "setMode", Integer.valueOf(mode), Integer.valueOf(this.mAudioManager.getMode()) });
        }

        Log.d("PlayerEngine", new Object[] { "handleResumeAudioConfig", "isVoipTalking", Boolean.valueOf(isTalking), "isTalkRoomActive", Boolean.valueOf(isTalkRoomActive), "isSpeakerOn", Boolean.valueOf(isSpeakerOn) });
      }
      Log.d("PlayerEngine", new Object[] { "handleResumeAudioConfig", "mStoredSpeaker", Boolean.valueOf(storedSpeakerOn) });
    } catch (Throwable t) {
      Log.w("PlayerEngine", "voicePlayer handleResumeAudioConfig ", t);
    }
  }

  @Override
  public boolean handleMessage(Message msg)
  {
    boolean flag = false;
    switch (msg.what)
    {
    case 256:
      flag = true;
      handleResumeAudioConfig();
      break;
    default:
      flag = false;
    }

    return flag;
  }
}
