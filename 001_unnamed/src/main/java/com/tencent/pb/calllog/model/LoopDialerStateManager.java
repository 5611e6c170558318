/*
 * Tracks a loop-dialing session for one saved number, with all state in static fields shared by
 * the receiver, the static helpers and a background thread. The receiver arms the loop when it
 * sees an outgoing call to the number that saveLoopNumber stored. On later phone-state broadcasts
 * it posts follow-up tasks to the main thread. While isSDKVersionMore4_1 returns false,
 * ConnectionListenTask reads the radio log and ends the loop without hanging up once the call
 * becomes active. stopLoop ends the loop and the current call, while stopLoopSilently only clears
 * the state and hides the float window.
 */
package com.tencent.pb.calllog.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.pb.adaptation.dualsim.common.DualSimUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.launch.CoreService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import unnamed.CallNumberHelper;
import unnamed.ConfigFactory;
import unnamed.DualSimManager;
import unnamed.LoopDialerClearTask;
import unnamed.LoopDialerFloatWindow;
import unnamed.LoopDialerNotifyTask;
import unnamed.LoopDialerResetTask;
import unnamed.LoopDialerStopTask;

public class LoopDialerStateManager extends BroadcastReceiver
{
  /**
   * Set by the listener thread while it runs and cleared by both stop methods. The thread checks
   * it only after reading each log line, so clearing it takes effect at the next line.
   */
  private static boolean sListening = false;
  /**
   * True while the listener thread is inside run; handleOutgoingCall starts no new thread while it
   * is set.
   */
  private static boolean sLogcatRunning = false;
  private static ConnectionListenTask sListenTask = null;
  /**
   * Reloaded from the dial config on each outgoing call and blanked when the loop stops;
   * handleIncomingCall needs it to be non-empty.
   */
  public static String sLoopPhoneNumber;
  /**
   * Set only when an outgoing call matches the saved number; enableSpeakerphone does nothing
   * unless it is true.
   */
  private static boolean sLoopActive = false;
  /**
   * True only between an enableSpeakerphone call that changed the audio route and the
   * restoreSpeakerphone call that undoes it.
   */
  private static boolean sSpeakerOverridden = false;
  private static boolean sPrevSpeakerphoneOn = false;
  private static boolean sPrevMicMuted = false;
  /**
   * Time at which the matching outgoing call was seen, and 0 otherwise; handleIncomingCall
   * measures the elapsed time from it and then resets it.
   */
  private static long sLoopStartTime = 0L;

  public static void enableLoopSpeaker()
  {
    enableSpeakerphone();
  }

  public static void restoreLoopSpeaker()
  {
    restoreSpeakerphone();
  }

  /**
   * Handles three kinds of intent: the platform's outgoing-call broadcast, whose number comes from
   * getResultData; a local variant that carries the number in the outgoing_number extra; and any
   * action DualSimUtils recognises. For the last kind, state 0 goes to handleIncomingCall, state 2
   * posts LoopDialerResetTask after 700 ms, and other states are ignored.
   */
  public void onReceive(Context context, Intent intent) {
    if ((intent == null) || (intent.getAction() == null)) {
      return;
    }
    String actionName = intent.getAction();

    if (actionName.equals("android.intent.action.NEW_OUTGOING_CALL"))
    {
      handleOutgoingCall(context, intent, getResultData());
    } else if (actionName.equals("android.intent.action.NEW_OUTGOING_CALL_LOCAL"))
    {
      try {
        handleOutgoingCall(context, intent, intent.getStringExtra("outgoing_number"));
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    else if (DualSimUtils.ACTION_NAME.isContainedActionName(actionName)) {
      int state = DualSimManager.getInstance().getPhoneState(context, intent);

      if (state == 0)
      {
        handleIncomingCall(context, intent);
      }
      else if (state == 2)
      {
        Handler localHandler = new Handler(Looper.getMainLooper());

        localHandler.postDelayed(new LoopDialerResetTask(this), 700L);
      }
    }
  }

  /**
   * The start time is reset first, so a call to another number leaves it at 0. The loop is armed
   * only when the dialed text equals the saved number exactly; a saved number without a prefix
   * does not match the same number dialed with one.
   */
  private void handleOutgoingCall(Context context, Intent intent, String number)
  {
    sLoopStartTime = 0L;
    sLoopPhoneNumber = ConfigFactory.getInstance().getDialConfig().getString("diallog_loop_dialer_phone_number");
    if ((TextUtils.isEmpty(sLoopPhoneNumber)) || (!sLoopPhoneNumber.equals(number))) {
      return;
    }

    sLoopActive = true;
    sLoopStartTime = System.currentTimeMillis();

    showStopLoopNotification(context);

    // No thread is started if one is already running or if isSDKVersionMore4_1 returns true. The
    // task object is created once and reused, and a new Thread wraps it whenever sListening is
    // false.
    if ((sLogcatRunning) || (PhoneBookUtils.isSDKVersionMore4_1()))
      return;
    if (sListenTask == null) {
      sListenTask = new ConnectionListenTask(context);
    }
    if (!sListening)
    {
      Thread localThread = new Thread(sListenTask);

      localThread.start();
    }
  }

  /**
   * An empty incoming number during an active loop posts LoopDialerNotifyTask with the stored plot
   * value. Any other case, including a non-empty number, posts LoopDialerStopTask after 300 ms.
   */
  private void handleIncomingCall(Context context, Intent intent)
  {
    try {
      String number = intent.getStringExtra("incoming_number");

      if ((TextUtils.isEmpty(number)) && (!TextUtils.isEmpty(sLoopPhoneNumber)) && (sLoopActive))
      {
        int plot = ConfigFactory.getInstance().getDialConfig().getInt("DIALLOG_LOOP_DIALER_PHONE_PLOT");

        long loopCurrentTime = System.currentTimeMillis();
        long intervalTime = loopCurrentTime - sLoopStartTime;
        sLoopStartTime = 0L;

        Handler localHandler = new Handler(Looper.getMainLooper());
        // If less than 2 s passed since the start, the task waits 2000 ms, otherwise 300 ms; for
        // example, 1500 ms elapsed gives a 2000 ms delay. A start time of 0 makes the interval
        // huge and so selects 300 ms.
        localHandler.postDelayed(new LoopDialerNotifyTask(this, plot), intervalTime < 2000L ? 2000L : 300L);
      } else {
        Handler localHandler = new Handler(Looper.getMainLooper());

        localHandler.postDelayed(new LoopDialerStopTask(this), 300L);
      }
    } catch (Exception ex) {
      Log.w("log", ex);
    }
  }

  /**
   * Starts CoreService with an explicit intent whose action asks it to show the stop-loop
   * notification.
   */
  private void showStopLoopNotification(Context context)
  {
    Intent localIntent = new Intent();
    localIntent.setAction("com.tencent.pb.calllog.model.action_show_stop_loop_dialer");
    localIntent.setClass(context, CoreService.class);
    context.startService(localIntent);
  }

  /**
   * Acts only during an active loop and only while the speaker is off. It saves the speaker and
   * mute state, marks the override, then turns the speaker on and unmutes the microphone. If the
   * speaker is already on, nothing is saved and a later restore changes nothing.
   */
  private static void enableSpeakerphone()
  {
    if (!sLoopActive) {
      return;
    }
    try {
      AudioManager localAudioManager = (AudioManager)PhoneBookUtils.APPLICATION_CONTEXT
        .getSystemService("audio");

      boolean playBySpeaker = localAudioManager.isSpeakerphoneOn();
      if (!playBySpeaker)
      {
        sPrevSpeakerphoneOn = localAudioManager.isSpeakerphoneOn();
        sPrevMicMuted = localAudioManager.isMicrophoneMute();
        sSpeakerOverridden = true;
        localAudioManager.setSpeakerphoneOn(true);
        localAudioManager.setMicrophoneMute(false);
      }
    } catch (Exception e) {
      Log.w("log", e);
    }
  }

  /**
   * Puts back the saved state once per override and then clears the flag, so a second call does
   * nothing. If AudioManager throws, the flag stays set and a later call tries again.
   */
  private static void restoreSpeakerphone() {
    if (!sSpeakerOverridden) {
      return;
    }
    try {
      AudioManager localAudioManager = (AudioManager)PhoneBookUtils.APPLICATION_CONTEXT
        .getSystemService("audio");

      localAudioManager.setSpeakerphoneOn(sPrevSpeakerphoneOn);

      localAudioManager.setMicrophoneMute(sPrevMicMuted);
      Log.d("AudioManager", "setSpeakerphoneOn4", sPrevSpeakerphoneOn);

      sSpeakerOverridden = false;
    }
    catch (Exception e) {
      Log.w("log", e);
    }
  }

  /**
   * Saves the number and the slayerId value under the same keys the receiver reads, then dials.
   * Saving has to come first because handleOutgoingCall reloads the number from the config when
   * the outgoing broadcast arrives.
   */
  public static void saveLoopNumber(String number, int slayerId)
  {
    ConfigFactory.getInstance().getDialConfig().setString("diallog_loop_dialer_phone_number", number);

    ConfigFactory.getInstance().getDialConfig().setInt("DIALLOG_LOOP_DIALER_PHONE_PLOT", slayerId);

    CallNumberHelper.dialWithSim(PhoneBookUtils.APPLICATION_CONTEXT, false, number, slayerId);
  }

  /**
   * The static state is cleared first, so the listener thread and the receiver treat the loop as
   * ended. The two try blocks let blanking the config, ending the call and hiding the window still
   * run if posting LoopDialerClearTask fails.
   */
  public static void stopLoop()
  {
    sLoopActive = false;
    sLoopPhoneNumber = "";
    sListening = false;
    try {
      Handler localHandler = new Handler(Looper.getMainLooper());

      localHandler.postDelayed(new LoopDialerClearTask(), 300L);
    }
    catch (Exception localException1) {
      Log.w("log", localException1);
    }
    try {
      ConfigFactory.getInstance().getDialConfig().setString("diallog_loop_dialer_phone_number", "");

      DualSimManager.getInstance().endCall();
      LoopDialerFloatWindow.getInstance().hide();
    } catch (Exception e) {
      Log.w("log", e);
    }
  }

  /**
   * Resets the same state as stopLoop but posts no LoopDialerClearTask and does not end the call;
   * the listener thread calls it once the call becomes active.
   */
  public static void stopLoopSilently() {
    sLoopActive = false;
    sLoopPhoneNumber = "";
    sListening = false;
    try {
      ConfigFactory.getInstance().getDialConfig().setString("diallog_loop_dialer_phone_number", "");

      LoopDialerFloatWindow.getInstance().hide();
    } catch (Exception e) {
      Log.w("log", e);
    }
  }

  // Watches the radio log to notice when the dialed call gets connected.
  class ConnectionListenTask
    implements Runnable
  {
    Context mContext = null;

    public ConnectionListenTask(Context context) {
      this.mContext = context;
    }

    /**
     * Reads the timestamped radio log line by line and records when the last dialing line was
     * seen. It stops the loop silently when an active line arrives more than 1200 ms after that.
     * It also exits when the stream ends, when sListening is cleared, or once a line is read after
     * 1,200,000 ms (20 minutes). The finally block resets both flags and closes the reader and the
     * process on every exit path.
     */
    public void run()
    {
      long lastDialingTime = 0L;
      Process p = null;
      BufferedReader processReader = null;
      long currentTime = System.currentTimeMillis();
      try {
        LoopDialerStateManager.sLogcatRunning = true;
        LoopDialerStateManager.sListening = true;

        long startTime = System.currentTimeMillis();
        p = Runtime.getRuntime().exec("logcat -v time -b radio");
        InputStream is = p.getInputStream();
        InputStreamReader isr = new InputStreamReader(is);
        processReader = new BufferedReader(isr);
        while (true) {
          String line = processReader.readLine();
          if (line == null)
            break;
          if (!LoopDialerStateManager.sListening) {
            break;
          }
          if (isDialingLog(false, line)) {
            lastDialingTime = System.currentTimeMillis();
          }
          else if ((isActiveLog(false, line)) && 
            (System.currentTimeMillis() - lastDialingTime > 1200L) && 
            (lastDialingTime != 0L))
          {
            LoopDialerStateManager.stopLoopSilently();
            break;
          }

          currentTime = System.currentTimeMillis();
          if (currentTime - startTime > 1200000L)
            break;
        }
      } catch (Exception e) {
        Log.w("log", "ConnectionListenThread", e);
      } finally {
        LoopDialerStateManager.sLogcatRunning = false;
        LoopDialerStateManager.sListening = false;
        if (processReader != null) {
          try {
            processReader.close();
          } catch (IOException ex) {
            Log.w("log", ex);
          }
        }
        if (p != null)
          p.destroy();
      }
    }

    /**
     * Both callers pass false, so a match needs DIALING on the same line as either
     * GET_CURRENT_CALLS or CDMAConn; a null line gives false.
     */
    private boolean isDialingLog(boolean isCdma, String content)
    {
      if (content == null) {
        return false;
      }
      if (isCdma) {
        return content.contains("DIALING");
      }
      return ((content.contains("GET_CURRENT_CALLS")) && (content
        .contains("DIALING"))) || ((content.contains("CDMAConn")) && (
        content.contains("DIALING")));
    }

    /**
     * With isCdma false, true for a line holding GET_CURRENT_CALLS and ACTIVE, or holding CDMAConn
     * and "reset connectTime".
     */
    private boolean isActiveLog(boolean isCdma, String content)
    {
      if (content == null) {
        return false;
      }
      if (isCdma) {
        return content.contains("ACTIVE");
      }
      return ((content.contains("GET_CURRENT_CALLS")) && (content
        .contains("ACTIVE"))) || ((content.contains("CDMAConn")) && 
        (content
        .contains("reset connectTime")));
    }
  }
}
