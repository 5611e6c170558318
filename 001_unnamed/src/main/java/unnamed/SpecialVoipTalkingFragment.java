/*
 * Runs the talking screen of a special VoIP call, playing the music.amr, video.mp4 and pic.jpg
 * files whose paths come from SpecialVoipEngine. initData must run before the view and lifecycle
 * callbacks, because it creates the timer, tick task, music listener and screen guard that they
 * use. Once the background music starts, a one-second timer posts tick messages, and handleMessage
 * shows the elapsed time and, after maxCaptureCount ticks, posts a single gallery-opening message.
 * The stopped flag, set on pause and by the photo and background buttons and cleared on resume,
 * gates the assist buttons and the automatic capture.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.view.VideoSurfaceView;
import com.tencent.wecall.specialvoip.controller.VoipVideoSurfaceView;
import com.tencent.wecall.voip.view.VoipAssistButtons;

import java.util.Timer;
import java.util.TimerTask;

public class SpecialVoipTalkingFragment
  extends SingleVoipBaseFragment
  implements VideoSurfaceView.PlaybackListener, VoipAssistButtons.VoipAssistButtonsCallback, ResultListener3
{
  /**
   * Static, so the value read in initData is shared by every instance; 3 applies only until the
   * first initData.
   */
  private static int maxCaptureCount = 3;
  private Timer mTimer = null;
  private TimerTask mTimerTask = null;
  /**
   * -1 means the timer has not started; startTimer sets it to 0 and each tick increments it.
   */
  private int elapsedSeconds = -1;
  private VoiceCallListener soundListener = null;
  /**
   * Set when the capture message is posted, so automatic capture is posted at most once.
   */
  private boolean captureScheduled = false;
  private boolean stopped = false;
  private ScreenGuard sensorHelper = null;
  private ImageView screenOffMaskView = null;
  private boolean videoEnabled = false;
  
  private void playBackgroundMusic()
  {
    // Skips when the player is already playing or prepared, so a repeated initView does not
    // restart the music.
    if ((!PlayerEngine.getInstance().isPlaying()) && (!PlayerEngine.getInstance().isPrepared()))
    {
      String str = SpecialVoipEngine.getInstance().getLocalFilePath("music.amr");
      // The tick timer starts only when playback actually began, so the shown duration counts from
      // the start of the music.
      boolean isPlayed = PlayerEngine.getInstance().playFileWithCallback(str, !SpecialVoipEngine.getInstance().isSpeakerOff(), this.soundListener);
      Log.d(TAG, "playSound", Boolean.valueOf(isPlayed));
      if (isPlayed) {
        startTimer();
      }
    }
  }
  
  private void setupVoipButtons()
  {
    getAssistButtons().setVoipButtonsState(2, false, false, 0);
    getAssistButtons().setVoipButtonsState(4, this.videoEnabled, false, 0);
    getAssistButtons().setVoipButtonsState(24, true, false, 0);
    getAssistButtons().setCallback(this);
  }
  
  private void setPlayerMuted(boolean isMuted)
  {
    PlayerEngine.getInstance().stopPlayer(isMuted);
  }
  
  private void startTimer()
  {
    Log.d(TAG, "startTimer", this.mTimer, elapsedSeconds);
    // The elapsedSeconds check lets scheduling happen only once, since a TimerTask cannot be
    // scheduled twice; after stopTimer the null timer also blocks it.
    if ((this.mTimer != null) && (this.elapsedSeconds < 0))
    {
      this.elapsedSeconds = 0;
      this.mTimer.schedule(this.mTimerTask, 0L, 1000L);
    }
  }
  
  private void stopTimer()
  {
    Log.d(TAG, "stopTimer", this.mTimer);
    if (this.mTimer != null)
    {
      // A cancelled Timer cannot be reused, so the field is cleared and startTimer becomes a
      // no-op.
      this.mTimer.cancel();
      this.mTimer = null;
    }
  }
  
  private boolean isVideoPlaying()
  {
    // Uses the false variant and treats a null view as not playing; the playback methods below use
    // the true variant when they need the view.
    VoipVideoSurfaceView voipVideoSurfaceView = getVideoSurfaceView(false);
    return (voipVideoSurfaceView != null) && (voipVideoSurfaceView.isPlaying());
  }
  
  private void startVideoPlayback()
  {
    if (!isVideoPlaying())
    {
      // Stops the background music through stopPlayer(false) and forces the speaker on before
      // video.mp4 plays; registering this fragment as listener lets onVideoStart and
      // onVideoCompletion animate the video button.
      setPlayerMuted(false);
      SpecialVoipEngine.getInstance().setSpeakerOn(true);
      getVideoSurfaceView(true).playVideo(SpecialVoipEngine.getInstance().getLocalFilePath("video.mp4"));
      getVideoSurfaceView(true).setPlaybackListener(this);
    }
  }
  
  private void setVideoPaused(boolean stop)
  {
    if (isVideoPlaying()) {
      getVideoSurfaceView(true).stopVideo(stop);
    }
  }
  
  private void checkAutoCapture()
  {
    // No capture while one is already posted, while video plays, or while the screen is stopped.
    if ((this.captureScheduled) || (isVideoPlaying()) || (this.stopped)) {
      return;
    }
    // Example with maxCaptureCount 3: ticks at 0 s, 1 s and 2 s leave elapsedSeconds at 1, 2 and
    // 3, so the third tick posts the capture.
    if (this.elapsedSeconds >= maxCaptureCount)
    {
      postCaptureMessage();
      this.captureScheduled = true;
    }
  }
  
  private void postCaptureMessage()
  {
    this.mHandler.sendEmptyMessageDelayed(4353, 10L);
  }
  
  @Override
  public void initData(Context context, AttributeSet attrs)
  {
    super.initData(context, attrs);
    this.mTimer = new Timer();
    this.mTimerTask = new CaptureTimerTask(this);
    this.soundListener = new SoundPlayerListener(this);
    maxCaptureCount = SpecialVoipEngine.getPhotoPopTime(SpecialVoipEngine.getInstance().getPhoneNumber());
    this.sensorHelper = new ScreenGuard(this);
  }
  
  @Override
  public void onPause()
  {
    super.onPause();
    Log.d(TAG, "onPause");
    this.sensorHelper.stopGuard(SingleVoipTalkingFragment.class.getSimpleName());
    this.stopped = true;
    setVideoPaused(true);
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Drops ticks already queued so that none is handled after destroy; the timer is cancelled
    // afterwards.
    this.mHandler.removeMessages(4352);
    setPlayerMuted(true);
    stopTimer();
  }
  
  @Override
  protected void onMuteButtonClicked(View view)
  {
    SpecialVoipEngine.getInstance().setMicMute(SpecialVoipEngine.getInstance().isMicMute());
  }
  
  @Override
  protected void onHangupClicked(View view)
  {
    super.onHangupClicked(view);
    // Trace: with video playing, the video is stopped with false and the UI closes through
    // closeUiWithReason(1500); with no video, setVideoPaused does nothing and closeUi gets true
    // only when a view was passed.
    boolean isVideoPlaying = isVideoPlaying();
    boolean isPaused = true;
    if (isVideoPlaying) {
      isPaused = false;
    }
    setVideoPaused(isPaused);
    SpecialVoipEngine.getInstance().setPromptText(2131626009);
    if (isPaused) {
      SpecialVoipEngine.getInstance().closeUi(view == null ? false : isPaused);
    } else {
      SpecialVoipEngine.getInstance().closeUiWithReason(1500);
    }
  }
  
  @Override
  protected void onSpeakerButtonClicked(View view)
  {
    // Passing isSpeakerOff() toggles the speaker: a speaker that is off is turned on, and one that
    // is on is turned off.
    SpecialVoipEngine.getInstance().setSpeakerOn(SpecialVoipEngine.getInstance().isSpeakerOff());
  }
  
  @Override
  protected int getSecondaryLayoutId()
  {
    return -1;
  }
  
  @Override
  protected int getMinimizeLayoutId()
  {
    return -1;
  }
  
  @Override
  protected ActivityEvents getCallbacks()
  {
    return SpecialVoipEngine.getInstance();
  }
  
  @Override
  public void initView()
  {
    super.initView();
    // Must be set before setupVoipButtons, which sets button 4 from this value.
    this.videoEnabled = SpecialVoipEngine.isResourceFileExist("video.mp4");
    setMuted(SpecialVoipEngine.getInstance().isMicMute());
    setHeadUrl2(mHeadUrl);
    setMainInfo(mainInfo);
    setSubInfo(subInfo);
    setPromptInfo(promptInfo);
    setSpeakerOn2(!SpecialVoipEngine.getInstance().isSpeakerOff());
    playBackgroundMusic();
    setupVoipButtons();
    // The pic.jpg file becomes the background only when the engine's theme id is 0.
    if (SpecialVoipEngine.getInstance().getThemeId() == 0) {
      setBackgroundImage(BitmapUtil.decodeFile(SpecialVoipEngine.getInstance().getLocalFilePath("pic.jpg")));
    }
  }
  
  @Override
  public boolean handleMessage(Message message)
  {
    boolean handled;
    switch (message.what)
    {
      default: 
        handled = false;
        break;
      case 4353: 
        SpecialVoipEngine.getInstance().openGallery();
        handled = true;
        break;
      case 4352: 
        // timer tick: show the elapsed call time
        String promptText = PhoneBookUtils.formatDuration(this.elapsedSeconds++);
        setPromptInfo(promptText);
        setVoipVideoPrompt(promptText);
        SpecialVoipEngine.getInstance().showCallPromptText(this.elapsedSeconds);
        checkAutoCapture();
        handled = true;
    }
    return (handled) || (super.handleMessage(message));
  }
  
  @Override
  public void onCallback(int event, int type, int arg, String text, Object data)
  {
    super.onCallback(event, type, arg, text, data);
    // Event 12288 with type 0 or 1 switches the speaker display off or on; event 45056 with type 0
    // or 1 releases or requests audio focus for the player's stream type; other values change
    // nothing here.
    if (event != 12288) {
      if (event == 45056) {
        switch (type)
        {
          case 0:
            VoipEngineHolder.getDeviceManager().releaseAudioFocus(PlayerEngine.getInstance().getStreamType());
            break;
          case 1:
            VoipEngineHolder.getDeviceManager().requestAudioFocus(PlayerEngine.getInstance().getStreamType());
            break;
          default:
            break;
        }
      }
    } else {
      switch (type)
      {
        case 0:
          setSpeakerOn2(false);
          break;
        case 1:
          setSpeakerOn2(true);
          break;
        default:
          break;
      }
    }
  }
  
  @Override
  public void doPhotoButtonClicked(View view)
  {
    if (this.stopped) {
      return;
    }
    // Setting stopped first makes further taps and the automatic capture wait until onResume
    // clears it.
    this.stopped = true;
    SpecialVoipEngine.getInstance().openUploadCamera();
    view.setSelected(false);
    SpecialVoipEngine.playToneSound(889, 3);
  }
  
  @Override
  public void doBackgroundMusicButtonClicked(View view)
  {
    if (this.stopped) {
      return;
    }
    this.stopped = true;
    SpecialVoipEngine.getInstance().selectBackground(this);
    view.setSelected(false);
    SpecialVoipEngine.playToneSound(890, 3);
  }
  
  @Override
  public void doVideoButtonClicked(View view)
  {
    if (this.stopped) {
      return;
    }
    // Toggle: a playing video is stopped and the button deselected; otherwise playback starts, the
    // button is selected and a tone plays.
    if (isVideoPlaying())
    {
      setVideoPaused(true);
      view.setSelected(false);
    }
    else
    {
      startVideoPlayback();
      view.setSelected(true);
      SpecialVoipEngine.playToneSound(888, 3);
    }
  }
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a result of -1 (RESULT_OK) for request 256 is read, and its theme id, default 0, is
    // only logged.
    if ((requestCode == 256) && (resultCode == -1))
    {
      int id = data.getIntExtra("theme_id", 0);
      Log.d(TAG, "onActivityResult", Integer.valueOf(id));
    }
  }
  
  @Override
  public int getState()
  {
    return 2;
  }
  
  @Override
  protected String getFragmentTag()
  {
    return "SpecialVoipTalkingFragment";
  }
  
  @Override
  protected int getControlPanelLayoutId()
  {
    return R.layout.special_voip_talking_fragment_button_panel;
  }
  
  @Override
  protected int getExtraInfoViewId()
  {
    return R.layout.special_voip_top_bar_extra_info;
  }
  
  @Override
  protected int getExtraInfoChildId()
  {
    return R.id.activity_header_extra_info_tips;
  }
  
  @Override
  protected int getBackgroundViewId()
  {
    return R.layout.special_voip_talking_background_view;
  }
  
  @Override
  public void doNormalCallButtonClicked(View view) {}
  
  @Override
  public void doGameButtonClicked(View view) {}
  
  @Override
  public void onVideoStart()
  {
    Log.d(TAG, "onVideoStart");
    getAssistButtons().playVideoButtonAnimation(true);
  }
  
  @Override
  public void onVideoStop()
  {
    Log.d(TAG, "onVideoStop");
  }
  
  @Override
  public void onVideoCompletion()
  {
    Log.d(TAG, "onVideoCompletion");
    getAssistButtons().playVideoButtonAnimation(false);
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    Log.d(TAG, "onResume");
    this.stopped = false;
    this.sensorHelper.setGuarding(true);
    this.sensorHelper.onStart(SingleVoipTalkingFragment.class.getSimpleName());
  }
  
  @Override
  public void onResult(boolean enable)
  {
    Log.d(TAG, "keepScreenOff enable", Boolean.valueOf(enable), "mScreenOffMaskView", this.screenOffMaskView);
    // The screen-off mask is used only while the speaker is off; it is created on first use and
    // then reused.
    if (!SpecialVoipEngine.getInstance().isSpeakerOff()) {
      return;
    }
    if (this.screenOffMaskView == null) {
      this.screenOffMaskView = PhoneBookUtils.createScreenOffMaskView(getActivity());
    }
    PhoneBookUtils.keepScreenOff(enable, this.screenOffMaskView, getActivity());
  }
  
  @Override
  public void onPlayerStop(boolean isError)
  {
    Log.d(TAG, "onPlayerStop", Boolean.valueOf(isError));
    // An error only stops the video button animation; a normal stop disables hangup, speaker, mic
    // and button 4.
    if (isError)
    {
      getAssistButtons().playVideoButtonAnimation(false);
    }
    else
    {
      setHangUpEnabled(false);
      setSpeakerEnabled(false);
      setMicEnabled(false);
      getAssistButtons().setVoipButtonsState(4, false, false, 0);
    }
  }
}
