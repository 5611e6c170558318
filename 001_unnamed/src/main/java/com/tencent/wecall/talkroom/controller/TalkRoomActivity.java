/*
 * Hosts the multi-party voice call screen. Static start helpers build an intent with call options,
 * keep it in pendingIntent and launch this activity. onCreate then shows either a confirmation
 * fragment or the talk room fragment, passing both the same intent extras. While the activity
 * lives it holds window flags that keep the call visible, listens to EventCenter topics and
 * TalkRoomEngine UI operations, and runs a ScreenGuard between onStart and onStop. Ending goes
 * through finishTalkRoom, which clears shared state and lets a main-thread Handler message finish
 * the activity.
 */
package com.tencent.wecall.talkroom.controller;

import unnamed.CallState;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.CallStatCollector;
import unnamed.CallStateManager;
import unnamed.ThreadPool;
import unnamed.DialogHelper;
import unnamed.EventCenter;
import unnamed.EventListener2;
import unnamed.HiddenViewController;
import unnamed.NotificationHelper;
import unnamed.ResultListener3;
import unnamed.ServiceLocator;
import unnamed.ScreenGuard;
import unnamed.RecordAuthRunnable;
import unnamed.TalkRoomRefreshRunnable;
import unnamed.TalkRoomConfirmFragment;
import unnamed.TalkRoomController;
import unnamed.TalkRoomEngine;
import unnamed.VoipEngineHolder;
import unnamed.VoipStatusBarManager;

public class TalkRoomActivity
  extends FragmentActivity
  implements HiddenViewController.HideCallback, Handler.Callback, EventListener2, ResultListener3, TalkRoomEngine.UiListener
{
  private static final String TAG = TalkRoomActivity.class.getSimpleName();
  /**
   * Set by startTalkRoom to the intent it launches and reset to null by finishTalkRoom, so it is
   * non-null only between a start and the next finish.
   */
  public static Intent pendingIntent = null;
  /**
   * Lazily filled by getGroupId; despite its name it holds an animation duration, not a group id.
   */
  private Long cachedGroupId = null;
  private EventCenter eventCenter = null;
  /**
   * Set by hideCurrentFragmentWithAnim and reset in the finally block of
   * showCurrentFragmentWithAnim, so at most one show animation follows each hide.
   */
  private boolean fragmentHidden = false;
  private FragmentManager fragmentManager;
  private Handler handler = null;
  private ScreenGuard keepAliveHelper = null;
  private ImageView screenOffMaskView = null;
  private TalkRoomFragment talkRoomFragment;
  
  /**
   * Only message code 32 triggers work; the recording auth job runs on ThreadPool, not on the UI
   * thread, and receives this activity.
   */
  private void onRecordGuildError(int paramInt1, int paramInt2, int paramInt3, Object paramObject)
  {
    Log.d(TAG, "TOPIC_RECORD_GUILD_ERROR voipMainActivity msgCode: ", paramInt1, " arg1: ", paramInt2, " config: ", paramObject);
    if (paramInt1 == 32) {
      ThreadPool.post(new RecordAuthRunnable(TalkRoomEngine.getInstance(), paramInt2, paramObject, this));
    }
  }
  
  public static void cancelVoipFromActivity(TalkRoomActivity paramTalkRoomActivity)
  {
    paramTalkRoomActivity.cancelVoip();
  }
  
  public static void moveToBackgroundFromActivity(TalkRoomActivity paramTalkRoomActivity)
  {
    paramTalkRoomActivity.moveToBackground();
  }
  
  public static void start(Intent paramIntent, boolean paramBoolean1, boolean paramBoolean2)
  {
    startTalkRoom(paramIntent, paramBoolean1, paramBoolean2, false, null);
  }
  
  /**
   * A null intent is replaced by a fresh one, so callers may pass null. The talk room is marked
   * inactive on the audio manager before the launch, and the intent is also stored in
   * pendingIntent.
   */
  public static void startTalkRoom(Intent paramIntent, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3, String paramString)
  {
    Log.w(TAG, "TalkRoomActivity start autoAccept: ", paramBoolean1, "speakerMode", paramBoolean2);
    Intent localIntent = paramIntent;
    if (paramIntent == null) {
      localIntent = new Intent();
    }
    localIntent.setAction("com.tencent.wecall.voip.talkroom");
    localIntent.setFlags(268435456);
    localIntent.putExtra("extra_auto_accept", paramBoolean1);
    localIntent.putExtra("extra_speaker_mode", paramBoolean2);
    localIntent.putExtra("extra_start_from_calllog", paramBoolean3);
    localIntent.putExtra("extra_confirm_group_id", paramString);
    pendingIntent = localIntent;
    VoipEngineHolder.getAudioManager().setTalkRoomActive(false);
    PhoneBookUtils.APPLICATION_CONTEXT.startActivity(localIntent);
  }
  
  public static void startWithFlags(boolean paramBoolean1, boolean paramBoolean2)
  {
    start(null, paramBoolean1, paramBoolean2);
  }
  
  /**
   * Extras are copied only while the fragment is not yet added, because a fragment's arguments
   * cannot be replaced once it is attached. A reused fragment keeps its first extras. Failures are
   * logged, not rethrown.
   */
  public void changeToTalkRoomFragment()
  {
    if (talkRoomFragment == null) {
      talkRoomFragment = new TalkRoomFragment();
    }
    try
    {
      if ((!talkRoomFragment.isAdded()) && (getIntent() != null))
      {
        Bundle localBundle = getIntent().getExtras();
        if (localBundle != null) {
          talkRoomFragment.setArguments(localBundle);
        }
      }
      showFragment(talkRoomFragment, true);
      return;
    }
    catch (Exception localException)
    {
      Log.w(TAG, "changeToTalkRoomFragment", localException.getMessage());
    }
  }
  
  /**
   * Clears the same three bits that setWindowFlags ORs in: 0x2A0080 = 2097152 + 524288 + 128.
   */
  private void clearWindowFlags()
  {
    getWindow().clearFlags(128);
    getWindow().clearFlags(524288);
    getWindow().clearFlags(2097152);
  }
  
  /**
   * Runs when HiddenViewController reports the view hidden. After the hide animation, a
   * TalkRoomRefreshRunnable is posted with a delay equal to that animation's duration from
   * getGroupId, so the refresh starts once it ends.
   */
  private void hideCurrentFragmentWithAnim()
  {
    fragmentHidden = true;
    if (talkRoomFragment == null)
    {
      Log.w(TAG, "hideCurrentFragmentWithAnim");
      moveToBackground();
    }
    applyFragmentAnim(false);
    ThreadPool.postDelayed(new TalkRoomRefreshRunnable(this), getGroupId());
  }
  
  /**
   * Must run before setContentView and before any lifecycle callback that uses handler or
   * keepAliveHelper; onDestroy unregisters the same topic list from eventCenter.
   */
  private void initComponents()
  {
    eventCenter = ((EventCenter)ServiceLocator.getService("EventCenter"));
    eventCenter.register(this, TalkRoomController.TOPIC_NAMES);
    setWindowFlags();
    keepAliveHelper = new ScreenGuard(this);
    handler = new Handler(Looper.getMainLooper(), this);
  }
  
  private void moveToBackground()
  {
    moveTaskToBack(true);
    clearWindowFlags();
  }
  
  /**
   * Returns the result of the show animation, or false when nothing was hidden or the animation
   * threw. The finally block clears fragmentHidden on every path.
   */
  private boolean showCurrentFragmentWithAnim()
  {
    boolean bool = false;
    try
    {
      boolean bool1 = fragmentHidden;
      if (bool1) {
        bool = applyFragmentAnim(true);
      } else {
        Log.w(TAG, "showCurrentFragmentWithAnim not hiden");
      }
    }
    catch (Exception localException)
    {
      Log.w(TAG, "showCurrentFragmentWithAnim err: ", localException);
    }
    finally
    {
      fragmentHidden = false;
    }
    return bool;
  }
  
  /**
   * Replaces whatever fragment is in the container, with an exit animation only. With paramBoolean
   * true the change skips the back stack, and every call in this class passes true.
   */
  private void showFragment(Fragment paramFragment, boolean paramBoolean)
  {
    FragmentTransaction localFragmentTransaction = fragmentManager.beginTransaction();
    localFragmentTransaction.setCustomAnimations(0, 2130968660);
    localFragmentTransaction.replace(2131297305, paramFragment);
    if (!paramBoolean) {
      localFragmentTransaction.addToBackStack(null);
    }
    localFragmentTransaction.commit();
  }
  
  /**
   * Ends the current room on the audio manager using its own group id, room id and key. A stop
   * status is recorded first, and the talk room fragment is cleared if present.
   */
  private void cancelVoip()
  {
    Log.w(TAG, "cancelVoip talkroom is null group: ", VoipEngineHolder.getAudioManager().getGroupId(), " roomId: ", VoipEngineHolder.getAudioManager().getRoomId(), " roomKey: ", VoipEngineHolder.getAudioManager().getRoomKey());
    CallStatCollector.instance.setStopStatus(102);
    VoipEngineHolder.getAudioManager().endRoom(VoipEngineHolder.getAudioManager().getGroupId(), VoipEngineHolder.getAudioManager().getRoomId(), VoipEngineHolder.getAudioManager().getRoomKey(), 105, true);
    if (talkRoomFragment != null) {
      talkRoomFragment.clearFragment(false);
    }
  }
  
  private boolean applyFragmentAnim(boolean paramBoolean)
  {
    return DialogHelper.runFragmentAnim(talkRoomFragment, 2130968633, 2130968637, paramBoolean, true);
  }
  
  public static String getTag()
  {
    return TAG;
  }
  
  /**
   * With paramBoolean true, message 3333 waits 1500 ms before handleMessage calls super.finish().
   * With false it is sent at once. Static call state and window flags are cleared immediately
   * either way.
   */
  public void finishTalkRoom(boolean paramBoolean)
  {
    Log.w(TAG, "talkroomactivity finish");
    if (talkRoomFragment != null) {
      talkRoomFragment.clearFragment(false);
    }
    // the activity itself is finished in handleMessage
    handler.sendEmptyMessageDelayed(3333, paramBoolean ? 1500L : 0L);
    pendingIntent = null;
    CallState.getInstance().clear();
    clearWindowFlags();
  }
  
  /**
   * Computes the duration of the same animation resource used as the hide animation in
   * applyFragmentAnim, only on first call, then returns the cached value.
   */
  public long getGroupId()
  {
    if (cachedGroupId == null) {
      cachedGroupId = Long.valueOf(DialogHelper.getAnimDuration(this, 2130968637));
    }
    return cachedGroupId.longValue();
  }
  
  @Override
  public boolean handleMessage(Message paramMessage)
  {
    // Only what 3333, sent by finishTalkRoom, has an effect. The method returns true for every
    // message, so none reach the Handler's own handleMessage.
    switch (paramMessage.what)
    {
    case 3333:
      super.finish();
      break;
    default:
      break;
    }
    return true;
  }
  
  @Override
  public void onHidden()
  {
    hideCurrentFragmentWithAnim();
  }
  
  @Override
  public void onResult(boolean paramBoolean)
  {
    Log.d(TAG, "keepScreenOff enable", paramBoolean, "mScreenOffMaskView", screenOffMaskView);
    // The screen-off mask is applied only when the speaker is off. The mask view is created once
    // and reused on later results.
    if (!TalkRoomController.isSpeakerOn())
    {
      if (screenOffMaskView == null) {
        screenOffMaskView = PhoneBookUtils.createScreenOffMaskView(this);
      }
      PhoneBookUtils.keepScreenOff(paramBoolean, screenOffMaskView, this);
    }
  }
  
  @Override
  public void onTPFEvent(String paramString, int paramInt1, int paramInt2, int paramInt3, Object paramObject)
  {
    if ("TOPIC_RECORD_GUILD_ERROR".equals(paramString)) {
      onRecordGuildError(paramInt1, paramInt2, paramInt3, paramObject);
    }
  }
  
  @Override
  public void onUiOperation(int paramInt1, int paramInt2, int paramInt3, String paramString, Object paramObject)
  {
    // Operation 3334 starts guarding just as onStart does when a call is in progress, so guarding
    // also begins if talking starts while the activity is already started.
    switch (paramInt1)
    {
    case 3334:
      keepAliveHelper.setGuarding(true);
      keepAliveHelper.onStart(TalkRoomActivity.class.getSimpleName());
      break;
    default: 
      break;
    }
  }
  
  private void setWindowFlags() {
    Window localWindow = getWindow();
    WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
    // keep the screen on and show the call over the lock screen
    localLayoutParams.flags |= 0x2A0080;
    localWindow.setAttributes(localLayoutParams);
  }
  
  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    // Only request 1234 with result code -1 is handled. The selected Integer list is unboxed into
    // an int array of the same size, in list order, and added as members of the current group; an
    // empty or missing list adds nothing.
    switch (paramInt1)
    {
    case 1234:
      if (paramInt2 == -1)
      {
        ArrayList<Integer> localArrayList = paramIntent.getExtras().getIntegerArrayList("contact_select_number");
        if ((localArrayList != null) && (localArrayList.size() > 0))
        {
          int[] arrayOfInt = new int[localArrayList.size()];
          int i = 0;
          Iterator<Integer> localIterator = localArrayList.iterator();
          while (localIterator.hasNext())
          {
            Integer localInteger = localIterator.next();
            arrayOfInt[i] = localInteger.intValue();
            i++;
          }
          VoipEngineHolder.getAudioManager().addMembers(VoipEngineHolder.getAudioManager().getGroupId(), arrayOfInt, this);
        }
      }
      break;
    default:
      break;
    }
  }
  
  @Override
  protected void onCreate(Bundle paramBundle) {
    // Runs before super.onCreate so the chosen enter transition applies to this launch;
    // auto-accept gets an enter animation, otherwise none.
    if (TalkRoomController.getInstance().isAutoAccept()) {
      overridePendingTransition(2130968639, 0);
    } else {
      overridePendingTransition(0, 0);
    }
    super.onCreate(paramBundle);
    initComponents();
    setContentView(2130903287);
    
    fragmentManager = getSupportFragmentManager();
    // bool2 ends true only when the intent, its extras and a true extra_start_from_calllog value
    // are all present; any missing piece falls back to the talk room fragment.
    boolean bool1 = false;
    boolean bool2 = bool1;
    if (getIntent() != null) {
      bool2 = bool1;
      if (getIntent().getExtras() != null) {
        bool2 = bool1;
        if (getIntent().getExtras().getBoolean("extra_start_from_calllog", false)) {
          bool2 = true;
        }
      }
    }
    if (bool2) {
      showCallFragment();
    } else {
      changeToTalkRoomFragment();
    }
    TalkRoomEngine.getInstance().addUiListener(this);
  }
  
  @Override
  protected void onDestroy() {
    TalkRoomEngine.getInstance().setListener(this);
    super.onDestroy();
    eventCenter.unregister(TalkRoomController.TOPIC_NAMES, this);
  }
  
  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
    boolean bool = true;
    // Key code 4 returns true without calling super, so that key is consumed. Code 24 turns the
    // speaker on and 25 turns it off, and both still reach super.
    switch (paramInt) {
    default: 
      break;
    case 4: 
      return bool;
    case 25: 
      TalkRoomController.setSpeakerOn(false);
      break;
    case 24: 
      TalkRoomController.setSpeakerOn(true);
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
  
  @Override
  protected void onNewIntent(Intent paramIntent) {
    super.onNewIntent(paramIntent);
    Log.d(TAG, "onNewIntent", this);
    // Intents flagged as started from the call log are ignored here, so they never replace the
    // stored intent or switch fragments in a running instance.
    if ((paramIntent != null) && (!paramIntent.getBooleanExtra("extra_start_from_calllog", false)))
    {
      setIntent(paramIntent);
      changeToTalkRoomFragment();
    }
  }
  
  @Override
  protected void onPause() {
    super.onPause();
    // inPhonebook is true only between onResume and onPause, and notifications are re-enabled
    // whenever this screen leaves the foreground.
    PhoneBookUtils.inPhonebook = false;
    NotificationHelper.enabled = true;
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    // Replays the show animation if onHidden hid the fragment while the activity was in the
    // background.
    showCurrentFragmentWithAnim();
    PhoneBookUtils.inPhonebook = true;
    VoipStatusBarManager.getInstance().close();
  }
  
  @Override
  protected void onStart() {
    super.onStart();
    Log.d(TAG, "onStart");
    // Guarding is switched on only during an active call; onStart is called on the guard in both
    // cases, and onStop stops it under the same name.
    if (TalkRoomController.isTalking()) {
      keepAliveHelper.setGuarding(true);
    }
    keepAliveHelper.onStart(TalkRoomActivity.class.getSimpleName());
  }
  
  @Override
  protected void onStop() {
    super.onStop();
    Log.d(TAG, "onStop");
    keepAliveHelper.stopGuard(TalkRoomActivity.class.getSimpleName());
  }
  
  /**
   * Creates a new confirmation fragment on each call, gives it the launch extras when present, and
   * shows it without a back stack entry.
   */
  private void showCallFragment() {
    TalkRoomConfirmFragment localTalkRoomConfirmFragment = new TalkRoomConfirmFragment();
    if (getIntent() != null) {
      Bundle localBundle = getIntent().getExtras();
      if (localBundle != null) {
        localTalkRoomConfirmFragment.setArguments(localBundle);
      }
    }
    showFragment(localTalkRoomConfirmFragment, true);
  }
}
