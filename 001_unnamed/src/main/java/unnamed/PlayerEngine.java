/*
 * Plays audio prompts and files, using one VoicePlayer for resources and listener-driven files and
 * SoundPoolPlayer for volume-scaled files. Each play call that uses VoicePlayer installs this
 * engine as the player's callback and stores one VoiceCallListener to forward events to. The
 * player's onDurationReady starts a 15 ms timer whose task reports the playback position. onStop,
 * onError and onPlaybackCompleted call release and then end the timer. Proximity events published
 * on topic_proximity arrive through onTPFEvent and switch the output between earpiece and speaker.
 * The playList, playIndex and playState fields drive sequential playback only while playState is
 * 1.
 */
package unnamed;

import android.util.SparseArray;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.calllog.controller.CalllogNotifyController;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Singleton that plays resources and files through one lazily created VoicePlayer, reports
 * progress on a timer and follows proximity to switch between earpiece and speaker.
 */
public class PlayerEngine
  implements PlayerCallback, EventListener2
{
  private static PlayerEngine instance;
  // Resource durations in seconds, measured once per resource id
  private static SparseArray<Integer> durationCache = new SparseArray<>();
  // Fallback durations in seconds for when the player reports none
  private static SparseArray<Integer> defaultDurations = new SparseArray<>();
  /**
   * Created lazily by setSpeakerOn, playResource or playFileWithCallback, and reused for every
   * later playback; nothing here sets it back to null.
   */
  private VoicePlayer mPlayer;
  /**
   * Period in milliseconds of the progress timer, passed as the scheduleAtFixedRate period.
   */
  private int timerInterval = 15;
  /**
   * Non-null while progress reports run; startTimer refuses to start a second timer while this is
   * set.
   */
  private Timer mTimer = null;
  /**
   * Replaced on each play call, so an earlier listener stops receiving events once a new playback
   * starts.
   */
  private VoiceCallListener callback;
  /**
   * Held by PlayRemindTask on the Timer thread while it reads the player and calls the listener.
   */
  private final Object lock = new Object();
  private int playIndex = 0;
  private List<String> playList = null;
  private EventCenter mEventCenter = null;
  /**
   * Playlist mode is active only when this is 1; resetPlayList puts it back to 0.
   */
  private int playState = 0;

  static
  {
    defaultDurations.put(2131558400, 6);
    defaultDurations.put(2131558401, 7);
    defaultDurations.put(2131558421, 7);
    defaultDurations.put(2131558422, 8);
    defaultDurations.put(2131558425, 7);
    defaultDurations.put(2131558426, 8);
  }

  private PlayerEngine()
  {
    // Subscribes to topic_proximity, which ProximityEngine.notifyProximity publishes, so proximity
    // changes reach onTPFEvent from the moment the singleton exists.
    this.mEventCenter = ((EventCenter)ServiceLocator.getService("EventCenter"));
    this.mEventCenter.register(this, new String[] { "topic_proximity" });
  }

  public static PlayerEngine getInstance()
  {
    if (instance == null)
    {
      synchronized (PlayerEngine.class)
      {
        if (instance == null)
          instance = new PlayerEngine();
      }
    }
    return instance;
  }

  private void setCallback(VoiceCallListener listener)
  {
    this.callback = listener;
  }

  /**
   * Returns false without notifying when a timer already runs. Otherwise it hands the duration to
   * the listener's onNetworkStateChanged and runs PlayRemindTask at once, then every timerInterval
   * ms.
   */
  private boolean startTimer(int duration)
  {
    if (this.mTimer != null)
      return false;
    if (this.callback != null)
      this.callback.onNetworkStateChanged(duration);
    this.mTimer = new Timer();
    this.mTimer.scheduleAtFixedRate(new PlayRemindTask(), 0L, this.timerInterval);
    return true;
  }

  /**
   * Notifies onStop even when no timer is running, then cancels and drops any timer.
   */
  private void stopTimer()
  {
    if (this.callback != null)
      this.callback.onStop();
    if (this.mTimer == null)
      return;
    this.mTimer.cancel();
    this.mTimer = null;
  }

  /**
   * Notifies onMuteChanged only when a timer was running, so a finish arriving after the timer
   * ended produces no second notification; isError is true from onError and false from normal
   * completion.
   */
  private void cancelTimer(boolean isError)
  {
    if (this.mTimer == null)
      return;
    this.mTimer.cancel();
    this.mTimer = null;
    if (this.callback != null)
      this.callback.onMuteChanged(isError);
  }

  public void setSpeakerOn(boolean speakerOn)
  {
    Log.d("PlayerEngine", new Object[] { "setSpeakerOn = ", Boolean.valueOf(speakerOn) });
    // Creating the player here lets the routing be chosen before any playback starts.
    if (this.mPlayer == null)
      this.mPlayer = new VoicePlayer(PhoneBookUtils.APPLICATION_CONTEXT);
    this.mPlayer.setSpeakerOn(speakerOn);
  }

  public boolean isSpeakerOn()
  {
    if (this.mPlayer != null)
      return this.mPlayer.isSpeakerOn();
    return false;
  }

  public boolean playResource(int resId, boolean speakerOn, VoiceCallListener listener)
  {
    return playResource(resId, speakerOn, listener, null);
  }

  public int playResourceForDuration(int resId, boolean speakerOn)
  {
    IntHolder holder = new IntHolder();
    if (playResource(resId, speakerOn, null, holder))
      return holder.getValue();
    return 0;
  }

  public boolean playResource(int resId, boolean speakerOn, VoiceCallListener listener, IntHolder durationHolder)
  {
    return playResource(resId, speakerOn, false, listener, durationHolder);
  }

  public boolean playResource(int resId, boolean speakerOn, boolean looping, VoiceCallListener listener, IntHolder durationHolder)
  {
    // Zero or negative ids are rejected before any state changes.
    if (resId <= 0)
      return false;
    // Starting a single resource ends any active playlist.
    resetPlayList();
    if (this.mPlayer == null)
      this.mPlayer = new VoicePlayer(PhoneBookUtils.APPLICATION_CONTEXT);
    // The engine, not the listener, is the player's callback; it forwards player events to the
    // listener stored here.
    setCallback(listener);
    this.mPlayer.setCallback(this);
    if (looping)
    {
      // Looping playback reports Integer.MAX_VALUE as its duration and does not touch the duration
      // cache.
      this.mPlayer.playResourceForced(resId, speakerOn);
      if (durationHolder != null)
        durationHolder.setValue(2147483647);
    }
    else
    {
      this.mPlayer.playResource(resId, speakerOn);
      if (durationHolder != null)
      {
        Integer duration = durationCache.get(resId);
        if (duration == null)
        {
          // Rounds the millisecond duration to the nearest second: 6499 gives 6999 / 1000 = 6, and
          // 6500 gives 7000 / 1000 = 7.
          duration = Integer.valueOf((500 + this.mPlayer.getDuration()) / 1000);
          // Results outside 1 to 60 seconds count as a failed measurement; the fallback table is
          // used then, and 10 seconds when the id is not in it.
          if ((duration.intValue() < 1) || (duration.intValue() > 60))
          {
            Log.w("PlayerEngine", "startPlay getDuration fail, default used");
            duration = defaultDurations.get(resId);
            if (duration == null)
              duration = Integer.valueOf(10);
          }
          // The chosen value, fallback included, is cached, so later non-looping calls for the
          // same id skip the player's getDuration.
          durationCache.put(resId, duration);
        }
        durationHolder.setValue(duration);
      }
    }
    return true;
  }

  public int getStreamType()
  {
    int streamType;
    // Without a player, 0 is reported.
    if (this.mPlayer == null)
      streamType = 0;
    else
      streamType = this.mPlayer.getStreamType();
    Log.d("PlayerEngine", new Object[] { "getStreamType", Integer.valueOf(streamType) });
    return streamType;
  }

  public boolean playFile(String path, boolean speakerOn)
  {
    return playFileWithVolume(path, 1.0F, 1.0F, speakerOn);
  }

  public boolean playFileWithVolume(String path, float volume, float maxVolume, boolean speakerOn)
  {
    if ((path != null) && ((FileUtil.isFileExist(path)) || (StringUtils.containsSafe(path, "assets://"))))
    {
      Log.v("PlayerEngine", new Object[] { "startPlay writeDiToRecordData file length: ", Long.valueOf(new File(path).length()), " path: ", path });
      // Scales by the theme volume and caps at maxVolume: volume 1.0 with theme 0.8 gives 0.8,
      // while theme 1.5 gives 1.5, capped to 1.0 by playFile's maxVolume.
      float f = volume * ThemeManager.getVolume();
      if (f > maxVolume)
        f = maxVolume;
      // Goes through SoundPoolPlayer, not mPlayer, so no listener callbacks or timer follow;
      // stopPlayer(true) stops it.
      return SoundPoolPlayer.getInstance().playSound(path, f, true);
    }
    Log.w("PlayerEngine", new Object[] { "startPlay file is not exist path: ", path });
    return false;
  }

  public boolean playFileWithCallback(String path, boolean speakerOn, VoiceCallListener listener)
  {
    if ((path == null) || (!FileUtil.isFileExist(path)))
    {
      Log.w("PlayerEngine", new Object[] { "startPlay file is not exist path: ", path });
      return false;
    }
    Log.d("PlayerEngine", new Object[] { "startPlay writeDiToRecordData file length: ", Long.valueOf(new File(path).length()), " path: ", path });
    resetPlayList();
    if (this.mPlayer == null)
      this.mPlayer = new VoicePlayer(PhoneBookUtils.APPLICATION_CONTEXT);
    setCallback(listener);
    this.mPlayer.setCallback(this);
    // Progress reports begin only after the player calls onDurationReady, which starts the timer.
    this.mPlayer.startPlay(path, speakerOn);
    return true;
  }

  /**
   * Skips entries that playFileWithCallback rejects, advancing playIndex past each one; returns
   * false when no entry from playIndex onward can be played. playList must be non-null.
   */
  private boolean playNextInList(boolean speakerOn, VoiceCallListener listener)
  {
    while (this.playIndex < this.playList.size())
    {
      if (playFileWithCallback(this.playList.get(this.playIndex), speakerOn, listener))
        return true;
      this.playIndex = (1 + this.playIndex);
    }
    return false;
  }

  public void stopPlayback()
  {
    stopPlayer(true);
  }

  /**
   * The VoicePlayer is stopped only when it is playing or paused; in any other state this returns
   * without touching it.
   */
  public void stopPlayer(boolean stopSounds)
  {
    if (stopSounds)
      SoundPoolPlayer.getInstance().stop();
    if (this.mPlayer == null)
      return;
    if ((this.mPlayer.isPlaying()) || (this.mPlayer.isPaused()))
      this.mPlayer.stop();
  }

  public boolean isPlaying()
  {
    if (this.mPlayer == null)
      return false;
    return this.mPlayer.isPlaying();
  }

  public boolean isPlayingFile(String path)
  {
    if (this.mPlayer == null)
      return false;
    return this.mPlayer.isPlayingFile(path);
  }

  /**
   * Reports the player's paused state; false without a player.
   */
  public boolean isPrepared()
  {
    if (this.mPlayer == null)
      return false;
    return this.mPlayer.isPaused();
  }

  @Override
  public void onDurationReady(int duration)
  {
    Log.d("PlayerEngine", new Object[] { "onStart" });
    startTimer(duration);
    // These steps run even when startTimer declined because a timer was already running. The
    // screen is lit only when no call is connecting and talking mode is off, the same condition
    // release uses.
    if ((!VoipEngineHolder.getAudioManager().isConnecting()) && (!VoipMainEngine.getInstance().isTalkingMode()))
      PhoneStateUtil.lightScreenOn();
    AudioFocusUtil.pauseMusic();
  }

  @Override
  public void onStop()
  {
    Log.d("PlayerEngine", new Object[] { "onStop" });
    // Release runs before stopTimer, so the wake lock and music are restored before the listener's
    // onStop runs.
    release();
    stopTimer();
  }

  @Override
  public void onError()
  {
    Log.d("PlayerEngine", new Object[] { "onError" });
    onPlayFinished(true);
  }

  @Override
  public void onPlaybackCompleted()
  {
    Log.d("PlayerEngine", new Object[] { "onCompletion" });
    onPlayFinished(false);
  }

  /**
   * Outside playlist mode, after the last entry, or when no later entry plays, it releases and
   * ends the timer with isError passed on.
   */
  private void onPlayFinished(boolean isError)
  {
    if (!isPlayListActive())
    {
      release();
      cancelTimer(isError);
      return;
    }
    this.playIndex = (1 + this.playIndex);
    if (this.playIndex >= this.playList.size())
    {
      release();
      cancelTimer(isError);
      return;
    }
    // The next entry keeps the current speaker routing and listener.
    boolean speakerOn = this.mPlayer != null ? this.mPlayer.isSpeakerOn() : false;
    if (!playNextInList(speakerOn, this.callback))
    {
      release();
      cancelTimer(isError);
    }
  }

  private void release()
  {
    // During a connecting call or in talking mode, the wake lock and paused music are left as they
    // are.
    if ((!VoipEngineHolder.getAudioManager().isConnecting()) && (!VoipMainEngine.getInstance().isTalkingMode()))
    {
      PhoneStateUtil.releaseWakeLock();
      AudioFocusUtil.resumeMusic();
    }
    resetPlayList();
  }

  private void resetPlayList()
  {
    // Does nothing outside playlist mode, so single playbacks leave playIndex and playList
    // unchanged.
    if (!isPlayListActive())
      return;
    this.playState = 0;
    this.playIndex = 0;
    this.playList = null;
  }

  private final boolean isPlayListActive()
  {
    return this.playState == 1;
  }

  public boolean isProximityIdle()
  {
    // Passes false as the default to ProximityEngine.isNear and negates the answer.
    return (!ProximityEngine.getInstance().isNear(false));
  }

  @Override
  public void onTPFEvent(String topic, int value, int arg2, int arg3, Object data)
  {
    if ("topic_proximity".equals(topic))
    {
      // While the call-log notification is shown, proximity changes leave the routing as it is.
      if (CalllogNotifyController.getInstance().isNotifyShown())
        return;
      // value 1 means the device is near the ear
      if (value == 1)
        setSpeakerOn(false);
      else
        setSpeakerOn(true);
    }
  }

  class PlayRemindTask extends TimerTask
  {
    private PlayRemindTask()
    {
    }

    @Override
    public void run()
    {
      // Checked before taking the lock, so the task returns early when nothing has been played
      // yet.
      if (PlayerEngine.this.mPlayer == null)
      {
        Log.w("PlayerEngine", new Object[] { "mPlayer is null" });
        return;
      }
      synchronized (PlayerEngine.this.lock)
      {
        if (PlayerEngine.this.callback != null)
        {
          // Catching Throwable keeps an exception from ending the Timer thread, which would cancel
          // all later reports.
          try
          {
            // A position is sent only while playing; in any other state the status is logged and
            // nothing is sent.
            if (PlayerEngine.this.mPlayer.isPlaying())
            {
              int position = PlayerEngine.this.mPlayer.getCurrentPosition();
              PlayerEngine.this.callback.onVideoStateChanged(position);
              return;
            }
            Log.w("PlayerEngine", new Object[] { "mPlayer.getStatus(): ", PlayerEngine.this.mPlayer.getStatus() });
          }
          catch (Throwable e)
          {
            Log.w("PlayerEngine", new Object[] { "PlayRemindTask run", e });
          }
        }
      }
    }
  }
}
