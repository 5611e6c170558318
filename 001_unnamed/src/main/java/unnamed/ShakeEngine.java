/*
 * Detects phone shakes from the linear accelerometer and gyroscope, plays local shake animations
 * through the inherited listener callbacks, sends each shake to the call peer as a type-24
 * message, and vibrates when a peer shake for the current room arrives. Timers are Handler
 * messages on the main looper: 100 ends the 80 ms debounce, 101 steps the local animation, 103
 * closes the 5-second rate window, 105 and 107 run and end a peer vibration, 108 expires a cached
 * callback, and 109 ends a shake burst. start resets the counters and registers for sensor and
 * event-center input. stop unregisters, sends stop callbacks and resets. All state lives in one
 * singleton created on the first getInstance call.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

public class ShakeEngine extends ActivityEvents
  implements Handler.Callback, EventListener2, GyroscopeSensor.GyroscopeListener, LinearAccelerometerSensor.LinearAccelerationListener
{
  private static final String[] topicNames = { "topic_new_notify_msg", "TOPIC_SCREEN_LIGNT" };
  /**
   * Negative means not yet derived; onShaked sets it once from gravity times shakeThreshold, and
   * nothing shown resets it, so a later change of shakeThreshold does not reach it.
   */
  public static float maxShakeAmplitudeThreshold = -1.0F;
  /**
   * One third of the max threshold; it only decides whether a reading is verbose-logged.
   */
  public static float shakeAmplitudeLowThreshold = -1.0F;
  /**
   * Multiplier applied to gravity; loadThresholds replaces it with the stored device value unless
   * that value is -1.
   */
  public static float shakeThreshold = 1.41F;
  public static float shakeGainScale = 3.0F;
  public static float shakeMinRatio = 0.1F;
  /**
   * Minimum gyroscope x/y magnitude that counts as a rotation shake; it can be overridden the same
   * way.
   */
  private static float rotationThreshold = 9.0F;
  /**
   * Vibration timings in ms; with the defaults the peer-stop message follows 100 + 400 + 50 = 550
   * ms after a vibration starts.
   */
  public static int vibrationPause = 100;
  public static int vibrationDuration = 400;
  /**
   * Caps both the local shakes sent per 5-second window and the peer shakes accepted before
   * further ones are discarded.
   */
  public static int shakeCountLimit = 20;
  private static Animation alphaAnimation = null;
  private static Animation fadeAnimation = null;
  private static ShakeState shakeData = null;
  private static Animation idleAnimation = null;
  private static Animation swingAnimation = null;
  private static ShakeEngine instance = null;
  /**
   * Pending local animation steps, kept as the larger of the acceleration and rotation counts;
   * each step of handleLocalShake takes one from all three.
   */
  private int localShakeCount = 0;
  private int shakeCountA = 0;
  private int shakeCountB = 0;
  private int peerVibrationCount = 0;
  /**
   * Shakes sent to the peer since the current 5-second window opened; message 103 zeroes it.
   */
  private int shakeCountIn5Second = 0;
  private Handler mHandler = null;
  private QcMsgItem shakeMessage = null;
  /**
   * Set once peerVibrationCount reaches shakeCountLimit, making onTPFEvent drop peer shakes until
   * handlePeerVibration clears it.
   */
  private boolean discardShake = false;
  private boolean animationEnabled = true;
  /**
   * True for 80 ms after a detected shake, so one movement spanning several sensor readings counts
   * once.
   */
  private boolean shakeCooldown = false;
  /**
   * False from the start of a peer vibration until a stop; incoming peer shakes are dropped while
   * it is false.
   */
  private boolean peerVibrationStopped = true;
  /**
   * Set on the third local step once the peer supports shaking; from then on shakes go to the
   * peer, until the 1.5-second timeout clears it.
   */
  private boolean vibrationStarted = false;
  /**
   * Latest start or stop callback withheld while animations are disabled.
   */
  private ShakeCache.CachedOperation operationCache = null;

  private ShakeEngine()
  {
    // Timer messages are delivered to this object's handleMessage on the main thread.
    this.mHandler = new Handler(Looper.getMainLooper(), this);
  }

  public static synchronized ShakeEngine getInstance()
  {
    if (instance == null)
      instance = new ShakeEngine();
    return instance;
  }

  public static Vibrator getVibrator()
  {
    return (Vibrator)PhoneBookUtils.APPLICATION_CONTEXT.getSystemService("vibrator");
  }

  public void start(ActivityEvents.ActivityEventListener callback)
  {
    Log.d("ShakeEngine", "start", new Object[] { callback });
    resetState();
    loadThresholds();
    PhoneBookUtils.getEventCenter().addListener(this, topicNames);
    LinearAccelerometerSensor.getInstance().addListener(this);
    GyroscopeSensor.getInstance().addListener(this);
    addListener(callback);
  }

  public void stop(ActivityEvents.ActivityEventListener callback)
  {
    Log.d("ShakeEngine", "stop", new Object[] { callback });
    PhoneBookUtils.getEventCenter().removeListener(topicNames, this);
    LinearAccelerometerSensor.getInstance().removeListener(this);
    GyroscopeSensor.getInstance().removeListener(this);
    // The stop callbacks go out before the callback is removed, so it can still end its
    // animations.
    handleLocalShakeStop();
    handlePeerVibrationStop();
    removeListener(callback);
    resetState();
  }

  public static void showShakeTopGuide()
  {
    if ((ConfigFactory.getInstance().getCommonConfig().getInt("shake_top_guide_display_count", 0) < 2) && (hasShakeAbility()))
      CallManager.getInstance().processEvent(508, null);
  }

  public static Animation getAlphaAnimation()
  {
    if (alphaAnimation == null)
    {
      // Alpha stays at 1, so this only keeps the view fully opaque for 5 seconds; it is built once
      // and shared by all callers.
      alphaAnimation = new AlphaAnimation(1.0F, 1.0F);
      alphaAnimation.setDuration(5000L);
      alphaAnimation.setInterpolator(new DecelerateInterpolator());
    }
    return alphaAnimation;
  }

  public static ShakeState getShakeData()
  {
    if (shakeData == null)
      shakeData = new ShakeState();
    return shakeData;
  }

  public static Animation getSwingAnimation()
  {
    if (swingAnimation == null)
    {
      // The pivot is in absolute pixels: half of the first dimension across and the full second
      // dimension down.
      int pivotX = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDimensionPixelSize(2131100129) / 2;
      int pivotY = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDimensionPixelSize(2131100128);
      Log.d("ShakeEngine", "getSwingAnimation", new Object[] { Integer.valueOf(pivotX), Integer.valueOf(pivotY) });
      swingAnimation = new RotateAnimation(-15.0F, 15.0F, pivotX, pivotY);
      // Reverse mode with infinite repeats rocks the view between -15 and 15 degrees, 150 ms per
      // sweep, until it is cleared.
      swingAnimation.setRepeatMode(2);
      swingAnimation.setRepeatCount(-1);
      swingAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
      swingAnimation.setDuration(150L);
    }
    return swingAnimation;
  }

  /** The call screen went to the foreground (true) or the background (false): animations follow it. */
  public void setForeground(boolean foreground)
  {
    enableAnimation(foreground);
  }

  public void enableAnimation(boolean enabled)
  {
    Log.d("ShakeEngine", "enableAnimation", new Object[] { Boolean.valueOf(enabled) });
    // The stop callbacks run before animationEnabled is cleared at the end, so listeners receive
    // them instead of their being cached.
    if (!enabled)
    {
      handleLocalShakeStop();
      handlePeerVibrationStop();
    }
    else if (this.operationCache != null)
    {
      // The flag must be true before the replay, or doCallbacks would cache the operation again
      // instead of delivering it.
      this.animationEnabled = enabled;
      Log.d("ShakeEngine", "do cache operation");
      doCallbacks(this.operationCache.type, this.operationCache.arg1, this.operationCache.arg2, this.operationCache.payload, this.operationCache.extra);
      this.operationCache = null;
    }
    this.animationEnabled = enabled;
  }

  public static boolean hasShakeAbility()
  {
    return VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.hasAbility(256);
  }

  private void resetState()
  {
    this.localShakeCount = 0;
    this.shakeCountA = 0;
    this.shakeCountB = 0;
    this.peerVibrationCount = 0;
    this.shakeCountIn5Second = 0;
    this.discardShake = false;
    this.animationEnabled = true;
    this.shakeCooldown = false;
    this.vibrationStarted = false;
  }

  private void loadThresholds()
  {
    // -1 in the stored device info means no override.
    if (-1.0F != DeviceInfo.storageInfo.shakeThreshold)
      shakeThreshold = DeviceInfo.storageInfo.shakeThreshold;
    if (-1.0F != DeviceInfo.storageInfo.rotationThreshold)
      rotationThreshold = DeviceInfo.storageInfo.rotationThreshold;
    Log.w("ShakeEngine", "ShakeEngine", new Object[] { "sShakeThreshold", Float.valueOf(shakeThreshold), "sRotationThreshold", Float.valueOf(rotationThreshold) });
  }

  private void handleLocalShake()
  {
    Log.d("ShakeEngine", "handleLocalShake", new Object[] { Integer.valueOf(this.localShakeCount) });
    // Each pass plays one step and, while steps remain, reschedules itself 750 ms later. Example:
    // a count of 3 gives steps at 0, 750 and 1500 ms, then the stop 500 ms after the last step.
    if (this.localShakeCount > 0)
    {
      this.localShakeCount -= 1;
      if (this.shakeCountA > 0)
        this.shakeCountA -= 1;
      if (this.shakeCountB > 0)
        this.shakeCountB -= 1;
      // Cancels a stop scheduled by an earlier run-out, so a renewed burst keeps animating.
      this.mHandler.removeMessages(106);
      doCallbacks(10, 1, 0, null, null);
      if (this.localShakeCount > 0)
        sendDelayedMessage(101, 750, true, true);
    }
    if (this.localShakeCount < 1)
    {
      this.mHandler.removeMessages(101);
      sendDelayedOnce(106, 500, false);
    }
  }

  private void handlePeerVibration()
  {
    if (this.peerVibrationCount > 0)
    {
      // Zeroing first folds all peer shakes gathered so far into a single vibration.
      this.peerVibrationCount = 0;
      getVibrator().cancel();
      // From rest it vibrates 450 ms at once; otherwise it pauses 100 ms and then vibrates 400 ms,
      // with no repeat.
      if (this.peerVibrationStopped)
        getVibrator().vibrate(50 + vibrationDuration);
      else
        getVibrator().vibrate(new long[] { vibrationPause, vibrationDuration }, -1);
      this.peerVibrationStopped = false;
      doCallbacks(10, 2, 0, null, null);
      Log.d("ShakeEngine", "handlePeerVibration", new Object[] { Integer.valueOf(this.peerVibrationCount) });
      if (this.peerVibrationCount > 0)
        sendDelayedOnce(105, 50 + (vibrationPause + vibrationDuration), true);
    }
    // Accepts peer shakes again and schedules the stop after pause plus duration plus 50 ms,
    // replacing any earlier stop.
    if (this.peerVibrationCount < 1)
    {
      this.discardShake = false;
      sendDelayedOnce(107, 50 + (vibrationPause + vibrationDuration), true);
    }
  }

  private void clearShakeCooldown()
  {
    this.shakeCooldown = false;
  }

  private String getString(int resId)
  {
    return PhoneBookUtils.APPLICATION_CONTEXT.getString(resId);
  }

  // If a message with the same "what" is already pending, it is optionally removed and
  // the new one is only posted when sendIfPending is set.
  private void sendMessage(int what, int arg1, int arg2, String obj, int delay, boolean removePending, boolean sendIfPending)
  {
    if (this.mHandler.hasMessages(what))
    {
      // A delay of zero or less posts at once when nothing is pending, but is made positive when a
      // message is pending.
      delay = Math.abs(delay);
      if (removePending)
        this.mHandler.removeMessages(what);
      if (!sendIfPending)
        return;
    }
    Message message = this.mHandler.obtainMessage();
    message.what = what;
    message.arg1 = arg1;
    message.arg2 = arg2;
    message.obj = obj;
    if (delay <= 0)
    {
      this.mHandler.sendMessage(message);
      return;
    }
    this.mHandler.sendMessageDelayed(message, delay);
  }

  /**
   * Callers use (true, true) to replace a pending message, (false, false) to keep it and post
   * nothing, and (false, true) to post another beside it.
   */
  private void sendDelayedMessage(int what, int delay, boolean removePending, boolean sendIfPending)
  {
    sendMessage(what, 0, 0, null, delay, removePending, sendIfPending);
  }

  /**
   * This always posts; removePending decides whether a pending message with the same code is
   * replaced or kept beside the new one.
   */
  private void sendDelayedOnce(int what, int delay, boolean removePending)
  {
    sendMessage(what, 0, 0, null, delay, removePending, true);
  }

  private void handleShakeCountReset()
  {
    Log.d("ShakeEngine", "handleShakeCountIn5Sencond");
    this.shakeCountIn5Second = 0;
  }

  private void handleLocalShakeStop()
  {
    Log.d("ShakeEngine", "handleLocalShakeStop");
    doCallbacks(11, 1, 0, null, null);
  }

  private void handlePeerVibrationStop()
  {
    this.peerVibrationStopped = true;
    doCallbacks(11, 2, 0, null, null);
  }

  private boolean checkPeerAbility()
  {
    boolean hasAbility = hasShakeAbility();
    Log.d("ShakeEngine", "processPeerAbility", new Object[] { Boolean.valueOf(hasAbility) });
    if (!hasAbility)
    {
      // Without the ability a tip is shown and event 8 is sent for the room, and the caller does
      // not start the vibration.
      VoipUtil.showVoipTip(2, 2131625200);
      QcMsgEngine.getInstance().sendDuvEvent(VoipMainEngine.getInstance().getRoomId(), VoipMainEngine.getInstance().getRoomKey(), 8, "");
    }
    return hasAbility;
  }

  private void clearOperationCache()
  {
    Log.d("ShakeEngine", "handleClearOperationCache");
    this.operationCache = null;
  }

  private void handleStartShakeTimeout()
  {
    Log.d("ShakeEngine", "handleStartShakeTimeout");
    // Runs 1.5 s after the last shake, or at once when rate-limited. With zero steps,
    // handleLocalShake cancels any pending step and schedules the stop 500 ms later.
    this.localShakeCount = 0;
    this.shakeCountA = 0;
    this.shakeCountB = 0;
    this.vibrationStarted = false;
    handleLocalShake();
  }

  private void sendShakeToPeer()
  {
    // The message object is reused across shakes; only its data, sender and date are refreshed.
    if (this.shakeMessage == null)
    {
      this.shakeMessage = new QcMsgItem();
      this.shakeMessage.setMsgType(24);
    }
    CsProto.ShakeRoomInfo roomInfo = new CsProto.ShakeRoomInfo();
    // Room id and room key travel in the level and timestamp fields, which the receiving
    // onTPFEvent compares with its current room.
    roomInfo.level = VoipMainEngine.getInstance().getRoomId();
    roomInfo.timestamp = VoipMainEngine.getInstance().getRoomKey();
    this.shakeMessage.setData(ProtoUtil.toBytes(roomInfo));
    this.shakeMessage.setAddressUuid(WxAccountManager.getSelfId());
    // The date is in whole seconds.
    this.shakeMessage.setDate(System.currentTimeMillis() / 1000L);
    Log.d("ShakeEngine", "sendShakeToPeer", new Object[] { Integer.valueOf(roomInfo.level), Long.valueOf(roomInfo.timestamp) });
    QcMsgEngine.getInstance().sendOwnMsg(this.shakeMessage);
  }

  @Override
  public void doCallbacks(int type, int arg1, int arg2, String payload, Object extra)
  {
    Log.d("ShakeEngine", Boolean.valueOf(this.animationEnabled), "doCallbacks", new Object[] { Integer.valueOf(type), Integer.valueOf(arg1), Integer.valueOf(arg2), payload, extra });
    if (this.animationEnabled)
    {
      super.doCallbacks(type, arg1, arg2, payload, extra);
    }
    else
    {
      // While animations are disabled, the latest start/stop operation is kept for replay
      switch (type)
      {
      case 10:
      case 11:
        if (this.operationCache == null)
          this.operationCache = new ShakeCache.CachedOperation();
        this.operationCache.type = type;
        this.operationCache.arg1 = arg1;
        this.operationCache.arg2 = arg2;
        this.operationCache.payload = payload;
        this.operationCache.extra = extra;
        Log.d("ShakeEngine", "doCallbacks cache operation");
        // The cache expires 700 ms after its last write, so a stale start or stop is not replayed
        // much later.
        sendDelayedOnce(108, 700, true);
        break;
      // Other types, such as the type-14 tip, are discarded while animations are disabled.
      default:
        break;
      }
    }
  }

  @Override
  public boolean handleMessage(Message message)
  {
    Log.d("ShakeEngine", new Object[] { "handleMessage", Integer.valueOf(message.what) });
    switch (message.what)
    {
    case 100:
      clearShakeCooldown();
      break;
    case 101:
      handleLocalShake();
      break;
    case 103:
      handleShakeCountReset();
      break;
    case 105:
      handlePeerVibration();
      break;
    case 106:
      handleLocalShakeStop();
      break;
    case 107:
      handlePeerVibrationStop();
      break;
    case 108:
      clearOperationCache();
      break;
    case 109:
      handleStartShakeTimeout();
      break;
    default:
      // Returning false lets the Handler's own handleMessage receive codes not listed here.
      return false;
    }
    return true;
  }

  @Override
  public void onTPFEvent(String topic, int event, int arg1, int arg2, Object data)
  {
    if (TextUtils.equals("topic_new_notify_msg", topic))
    {
      Log.d("ShakeEngine", "onTPFEvent", new Object[] { Integer.valueOf(event), Integer.valueOf(arg1), Integer.valueOf(arg2), data });
      if (event == 24)
      {
        // A peer shake is dropped while discarding, outside talking mode, when getCount() is below
        // 1, while a peer vibration runs, or when the data has another type.
        if ((this.discardShake) || (!VoipMainEngine.getInstance().isTalkingMode()) || (getCount() < 1) || (!this.peerVibrationStopped) || (!(data instanceof CsProto.PeerNotifyMessage)))
        {
          Log.w("ShakeEngine", new Object[] { "mIsDiscardShake", Boolean.valueOf(this.discardShake), "isTalkingMode", Boolean.valueOf(VoipMainEngine.getInstance().isTalkingMode()), "getCount", Integer.valueOf(getCount()), "mIsPeerVibrationStop", Boolean.valueOf(this.peerVibrationStopped) });
          return;
        }
        CsProto.PeerNotifyMessage notifyMessage = (CsProto.PeerNotifyMessage)data;
        // With no payload the room check is skipped and the shake is accepted.
        if (notifyMessage.payload != null)
        {
          try
          {
            // Only shakes for the current room are accepted
            CsProto.ShakeRoomInfo roomInfo = CsProto.ShakeRoomInfo.parseFrom(notifyMessage.payload);
            if ((roomInfo == null) || (VoipMainEngine.getInstance().getRoomId() != roomInfo.level) || (VoipMainEngine.getInstance().getRoomKey() != roomInfo.timestamp))
            {
              Log.d("ShakeEngine", "getCurrentRoomID", new Object[] { Integer.valueOf(VoipMainEngine.getInstance().getRoomId()), "getCurrentRoomKey", Long.valueOf(VoipMainEngine.getInstance().getRoomKey()), "roomid", Integer.valueOf(roomInfo.level), "roomkey", Long.valueOf(roomInfo.timestamp) });
              return;
            }
          }
          catch (Exception e)
          {
            // A payload that fails to parse drops the shake.
            Log.w("ShakeEngine", e.getMessage());
            return;
          }
        }
        // Only the first shake of a batch schedules message 105; later ones only raise the count
        // until handlePeerVibration folds them. Reaching the limit, 20 by default, sets
        // discardShake.
        this.peerVibrationCount += 1;
        this.discardShake = this.peerVibrationCount >= shakeCountLimit;
        if ((!this.discardShake) && (1 == this.peerVibrationCount))
        {
          int delay = 0;
          if (!this.peerVibrationStopped)
            delay = 50 + (vibrationDuration + vibrationPause);
          sendDelayedMessage(105, delay, false, true);
        }
        Log.d("ShakeEngine", "mPeerVibrationCount", new Object[] { Integer.valueOf(this.peerVibrationCount) });
      }
    }
    else if (("TOPIC_SCREEN_LIGNT".equals(topic)) && (event == 17))
    {
      Log.d("ShakeEngine", "SCREEN_OFF");
      LinearAccelerometerSensor.getInstance().pause();
      GyroscopeSensor.getInstance().pause();
      LinearAccelerometerSensor.getInstance().resume();
      GyroscopeSensor.getInstance().resume();
    }
  }

  private void onShaked(int sensorType, float x, float y, float z)
  {
    float rotationMagnitude = 0.0F;
    // The amplitude thresholds are derived once from the accelerometer's gravity reading
    if (maxShakeAmplitudeThreshold < 0.0F)
    {
      maxShakeAmplitudeThreshold = LinearAccelerometerSensor.getInstance().getCorrectedGravity() * shakeThreshold;
      Log.w("ShakeEngine", "onShaked", new Object[] { "sMaxShakeAmplitudeThreshold", Float.valueOf(maxShakeAmplitudeThreshold) });
      // Example: a gravity of 9.8 with the default 1.41 gives a max threshold of about 13.8 and a
      // low threshold of about 4.6.
      shakeAmplitudeLowThreshold = maxShakeAmplitudeThreshold / 3.0F;
    }
    boolean isRotationShake;
    boolean isAccelerationShake;
    float accelerationMagnitude;
    // Type 1 readings come from the accelerometer and type 4 from the gyroscope; any other type
    // detects nothing.
    if (sensorType != 1)
    {
      if (sensorType != 4)
      {
        isRotationShake = false;
        isAccelerationShake = false;
        accelerationMagnitude = 0.0F;
      }
      else
      {
        rotationMagnitude = VectorUtil.magnitude(false, x, y);
        isRotationShake = rotationMagnitude >= rotationThreshold;
        isAccelerationShake = false;
        accelerationMagnitude = 0.0F;
      }
    }
    else
    {
      float absX = Math.abs(x);
      float absY = Math.abs(y);
      float absZ = Math.abs(z);
      accelerationMagnitude = VectorUtil.magnitude(false, absX, absY);
      float threshold = maxShakeAmplitudeThreshold;
      // It needs a large x/y magnitude while z stays below the same threshold, so motion mainly
      // along z is not counted.
      isAccelerationShake = (accelerationMagnitude > threshold) && (absZ < threshold);
      isRotationShake = false;
    }
    if ((Math.abs(x) > shakeAmplitudeLowThreshold) || (Math.abs(y) > shakeAmplitudeLowThreshold) || (Math.abs(z) > shakeAmplitudeLowThreshold))
      Log.v("ShakeEngine", "onShaked", new Object[] { Float.valueOf(x), Float.valueOf(y), Float.valueOf(z), Boolean.valueOf(isAccelerationShake), Boolean.valueOf(isRotationShake), Boolean.valueOf(this.shakeCooldown) });
    if ((isAccelerationShake) || (isRotationShake))
    {
      boolean cooldown = this.shakeCooldown;
      // While the 80 ms cooldown runs, further readings are ignored entirely.
      if (!cooldown)
      {
        // The check is inclusive: with the default limit 20, shakes are accepted while 0 to 20
        // have been sent, so 21 fit in one window.
        if (this.shakeCountIn5Second <= shakeCountLimit)
        {
          this.shakeCooldown = true;
          sendDelayedOnce(100, 80, false);
          if (isAccelerationShake)
            this.shakeCountA += 1;
          if (isRotationShake)
            this.shakeCountB += 1;
          // Taking the larger count keeps shakes seen by both sensors from being added together.
          this.localShakeCount = Math.max(this.shakeCountA, this.shakeCountB);
          // Vibration starts only when the step count is exactly 3. If the ability check fails
          // there, it is not tried again until the 1.5-second timeout zeroes the counts.
          if ((3 == this.localShakeCount) && (!this.vibrationStarted))
          {
            Log.d("ShakeEngine", "onShaked", new Object[] { "start-vibration" });
            if (checkPeerAbility())
            {
              this.vibrationStarted = true;
              // Skipped if a step is already pending; handleLocalShake then works through the
              // accumulated steps.
              sendDelayedMessage(101, 0, false, false);
              StatReporter.report(742, 3, 1);
            }
          }
          Log.d("ShakeEngine", "onShaked", new Object[] { "trigger-shake", Float.valueOf(maxShakeAmplitudeThreshold), Integer.valueOf(this.shakeCountA), Integer.valueOf(this.shakeCountB), Integer.valueOf(this.localShakeCount), Integer.valueOf(this.shakeCountIn5Second), Float.valueOf(x), Float.valueOf(y), Float.valueOf(z), Float.valueOf(accelerationMagnitude), Float.valueOf(rotationMagnitude), Boolean.valueOf(this.vibrationStarted) });
          if (this.vibrationStarted)
          {
            this.shakeCountIn5Second = (1 + this.shakeCountIn5Second);
            sendShakeToPeer();
            // Only the first shake of a window schedules the reset, so the window closes 5 s after
            // it opened, not 5 s after the latest shake.
            sendDelayedMessage(103, 5000, false, false);
          }
          // Each accepted shake pushes the burst timeout another 1.5 s out.
          sendDelayedMessage(109, 1500, true, true);
        }
        else if (!cooldown)
        {
          // Over the limit, a tip is shown, the burst ends at once and the reset moves to 5 s
          // after this shake, so rapid shaking keeps the window closed.
          doCallbacks(14, 0, 0, getString(2131625564), null);
          sendDelayedMessage(109, 0, true, true);
          sendDelayedOnce(103, 5000, true);
          Log.w("ShakeEngine", "onShaked", new Object[] { "too frequently" });
        }
      }
    }
  }

  @Override
  public void onAccelerationChanged(float x, float y, float z)
  {
    onShaked(1, x, y, z);
  }

  @Override
  public void onRotationChanged(float x, float y, float z)
  {
    if (LinearAccelerometerSensor.getInstance().isStable())
      onShaked(4, x, y, z);
  }

  public static class ShakeCache
  {
    /**
     * Holds the arguments of one withheld doCallbacks call so that enableAnimation can replay it.
     */
    public static class CachedOperation
    {
      public int type = -1;
      public int arg1 = 0;
      public int arg2 = 0;
      public String payload = null;
      public Object extra = null;
    }
  }
}
