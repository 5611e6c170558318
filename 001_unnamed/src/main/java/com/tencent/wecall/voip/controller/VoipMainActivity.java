/*
 * Full-screen call activity that shows one call fragment at a time and swaps it through
 * changeToCallFragment. Call-state codes from the start intent and from applyAttr go to the state
 * handler built by CallStateHandlerFactory as empty messages. Engine code drives the screen
 * through the static helpers, which reach private members, and through the controller callbacks.
 * setAttr moves view changes onto the main thread, and processEvent forwards events to the current
 * fragment. Clicks, event-center topics and lifecycle steps end the call or close the screen,
 * mostly through FinishHandler, while the flags bitmask, callState and fragmentHidden are shared
 * across these paths.
 */
package com.tencent.wecall.voip.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.voip.view.SignalIconView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.tencent.pb.R;

import unnamed.WxAccountManager;
import unnamed.CommonDialog;
import unnamed.PermissionCheckRunnable;
import unnamed.PlayerEngine;
import unnamed.VoipMainEngine;
import unnamed.CallManager;
import unnamed.BaseCallFragment;
import unnamed.CallScreen;
import unnamed.SimpleCallFragment;
import unnamed.CallStateHandler;
import unnamed.CallStateHandlerFactory;
import unnamed.CallWindowController;
import unnamed.LeaveMessageFragment;
import unnamed.CollectionUtil;
import unnamed.ContactEngine2;
import unnamed.ThreadPool;
import unnamed.PhoneStateUtil;
import unnamed.DialogHelper;
import unnamed.StatReporter;
import unnamed.EventCenter;
import unnamed.FinishActivityRunnable;
import unnamed.FinishHandler;
import unnamed.ForeStageProxy;
import unnamed.HiddenViewController;
import unnamed.LockscreenDialContactManager;
import unnamed.NotificationHelper;
import unnamed.ResultListener3;
import unnamed.ScreenGuard;
import unnamed.ServiceLocator;
import unnamed.StringUtils;
import unnamed.StringUtils;
import unnamed.TalkRoomController;
import unnamed.EventListener2;
import unnamed.ToastUtil;
import unnamed.VoipCallManager2;
import unnamed.VoipEngineHolder;
import unnamed.VoipUiMessageHandler;
import unnamed.PendingCallCache;
import unnamed.VoipStatusBarManager;

public class VoipMainActivity extends FragmentActivity implements View.OnClickListener, EventListener2, CallWindowController,
        ResultListener3, HiddenViewController.HideCallback
{
    private static final String TAG = "voipdev:VoipMainActivity";
    /**
     * Request code for the contact picker opened by changeToMultiChat, and the only code
     * onActivityResult acts on. 32767 fits in the low 16 bits that FragmentActivity allows for
     * request codes.
     */
    private static final int REQUEST_CODE_MULTI_TALK = 32767;
    /**
     * Registered in registerEventListener and removed in both finish and onDestroy. onTPFEvent
     * branches on six of these topics.
     */
    private static final String[] eventTopics = {
            "EVENT_VOIP_FINISH_TOPIC", "ACCOUNT", "topic_dualsim_event", "TOPIC_RECORD_GUILD_ERROR", "EVENT_SHOW_NETWORK_STATUS_DLG", "EVENT_CLOSE_VOIP_ACTIVITY", "TOPIC_SCREEN_LIGNT", "topic_account_info"
    };
    /**
     * Created by onResult the first time a screen-off mask is needed, then reused.
     */
    private ImageView screenOffMaskView;
    /**
     * Cached by postLifecycleEvent on first use. Registration and removal look the service up
     * again each time.
     */
    private EventCenter eventCenter;

    /**
     * Runs only the base finish, so the cleanup in this class's finish override is skipped:
     * listener removal, lock release, device reset, engine state clearing and the ForeStageProxy
     * request.
     */
    public static void finishActivity(final VoipMainActivity activity) {
        activity.superFinish();
    }

    public static void hangupWithReason(final VoipMainActivity activity, final int reason) {
        activity.hangup(reason);
    }

    /** The microphone cannot record and the user gave up: the call is hung up with that reason. */
    public static void onRecordAuthDenied(final VoipMainActivity activity, final int reason) {
        activity.hangup(reason);
    }

    public static void openPermissionGuide(final VoipMainActivity activity) {
        PhoneBookUtils.openPermissionGuide(activity);
    }

    /**
     * Unlike setAttr this does no thread check, so the caller must already be on the UI thread.
     */
    public static void applyViewAttr(final VoipMainActivity activity, final int viewId, final int attr, final Object value) {
        activity.handleViewAttr(viewId, attr, value);
    }

    /**
     * Passing null removes the current fragment with only an exit animation; see
     * commitFragmentChange.
     */
    public static void changeFragment(final VoipMainActivity activity, final BaseCallFragment fragment) {
        activity.changeToCallFragment(fragment);
    }

    /**
     * Receives call-state codes as message what values from sendEmptyMessage type 0 and from
     * sendDelayedMessage. It is nulled in onDestroy, and later type-0 sends are then dropped.
     */
    private CallStateHandler delayHandler = new CallStateHandlerFactory(this).createHandler();
    /**
     * Most close paths in this class go through its sendFinishMessage, and finishOrMoveToBack also
     * posts a FinishActivityRunnable on it.
     */
    public FinishHandler mainHandler = new FinishHandler(this);
    /**
     * Carries view attribute changes from other threads for setAttr; nulled in onDestroy so later
     * off-thread changes are dropped.
     */
    private VoipUiMessageHandler eventProxy = new VoipUiMessageHandler(this, null);
    /**
     * Started and stopped with onStart and onStop; onStart turns guarding on when the current
     * fragment is a CallScreen.
     */
    private ScreenGuard screenHelper = new ScreenGuard(this);
    /**
     * Last state written through setCallState. performResumeFragmentState replays the intent's
     * state only when it differs from this value.
     */
    private int callState = 0;
    private BaseCallFragment currentFragment = null;
    /**
     * Set once the hang-up tone starts so that shouldPlayHangupRingtone refuses a second play;
     * nothing in this class resets it.
     */
    private boolean autoAccept = false;
    /**
     * Bitmask grown by addFlags and by the telephone-call click, which adds 8. The hang-up tone
     * needs value 4 set and value 8 clear.
     */
    private int flags = 0;
    /**
     * Set by moveToBackground. onDestroy skips the engine's after-destroy check when it is set,
     * then clears it.
     */
    private boolean movedToBackground = false;
    /**
     * Dismissed in onDestroy if it is still showing.
     */
    public CommonDialog dialog;

    /**
     * Only message type 32 starts work: it posts a PermissionCheckRunnable with the error code and
     * payload to the thread pool. Other types are only logged.
     */
    private void handleRecordGuildError(int msgType, int errorCode, int corpId, Object data) {
        Log.d(TAG, "TOPIC_RECORD_GUILD_ERROR voipMainActivity msgCode: ", msgType, " arg1: ", errorCode, " config: ", data);
        if (msgType == 32) {
            ThreadPool.post(new PermissionCheckRunnable(this, errorCode, data));
        }
    }

    /**
     * Only type 0 maps to a handler, the state handler. Any other type is logged and dropped, and
     * after onDestroy type 0 is dropped too because delayHandler is null.
     */
    private void sendDelayedMessage(final int type, final int msgCode, final long delayMillis) {
        Handler handler = null;
        switch (type) {
            case 0:
                handler = delayHandler;
                break;
            default:
                Log.d(TAG, "sendEmptyMessageDelayed unkown type: ", type, " what: ", msgCode);
                break;
        }
        if (handler != null) {
            handler.sendEmptyMessageDelayed(msgCode, delayMillis);
        }
    }

    public static void moveToBackgroundStatic(final VoipMainActivity activity) {
        activity.moveToBackground();
    }

    /**
     * Returns the value just assigned.
     */
    public static int setCallState(final VoipMainActivity activity, final int state) {
        return activity.callState = state;
    }

    /**
     * Builds one transaction that removes the current fragment and adds the new one into the given
     * container. A null-to-fragment change gets only an enter animation, and a fragment-to-null
     * change gets only an exit animation. A swap after a hide gets the show animation, and a plain
     * swap gets none. currentFragment changes only after the commit returns, so a failed commit
     * leaves it as it was for the retry in changeToCallFragment.
     */
    private boolean commitFragmentChange(final BaseCallFragment newFragment, final boolean allowStateLoss) {
        final FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        if (this.currentFragment == null && newFragment != null) {
            Log.d(TAG, "CallFragment anim in");
            transaction.setCustomAnimations(2130968659, 0);
        }
        else if (this.currentFragment != null && newFragment == null) {
            Log.d(TAG, "CallFragment anim out");
            transaction.setCustomAnimations(0, 2130968660);
        }
        else if (this.fragmentHidden) {
            Log.d(TAG, "CallFragment show after hide");
            transaction.setCustomAnimations(2130968633, 0);
        }
        if (this.currentFragment != null) {
            transaction.remove(this.currentFragment);
        }
        if (newFragment != null) {
            transaction.add(16908290, newFragment);
        }
        // commit throws IllegalStateException once the activity state has been saved. The
        // exception is caught and reported as false.
        try {
            if (allowStateLoss) {
                transaction.commitAllowingStateLoss();
            }
            else {
                transaction.commit();
            }
        }
        catch (Exception ex) {
            Log.d(TAG, "changeToCallFragment commitChange err: ", ex);
            return false;
        }
        this.currentFragment = newFragment;
        return true;
    }

    /**
     * Passes two animation resources and the visibility-check flag to DialogHelper.showFragment.
     * hideCurrentFragmentWithAnim passes false here, and showCurrentFragmentWithAnim passes true.
     */
    private boolean showCurrentFragment(final boolean checkVisibility) {
    	return DialogHelper.showFragment(this.currentFragment, 2130968633, 2130968637, checkVisibility, true);
    }

    /**
     * A normal commit is tried first and, on failure, the same change is retried with
     * commitAllowingStateLoss. Only a second failure is logged as an error with the old and new
     * fragment class names. A null-to-null change is ignored, so no empty transaction is
     * committed.
     */
    private void changeToCallFragment(final BaseCallFragment newFragment) {
        if (this.currentFragment == null && newFragment == null) {
            Log.d(TAG, "changeToCallFragment ignore null");
            return;
        }
        if (!this.commitFragmentChange(newFragment, false)) {
            Log.w(TAG, "changeToCallFragment commitChange failed");
            if (!this.commitFragmentChange(newFragment, true)) {
                Log.w(TAG, "changeToCallFragment commitChange with allowingStateLoss also failed");
                Log.e(TAG, "changeToCallFragment err: ", (this.currentFragment == null) ? "null" : this.currentFragment.getClass().getSimpleName(), " -> ", (newFragment == null) ? "null" : newFragment.getClass().getSimpleName());
            }
        }
    }

    public static BaseCallFragment getCurrentFragment(final VoipMainActivity activity) {
        return activity.currentFragment;
    }

    /**
     * The voip engine hangs up unless the main engine is in the no-response state, but flagDio
     * makes it hang up even then. In every case the main engine is finished and a finish message
     * with true is sent.
     */
    private void hangup(final int reasonCode) {
        if (!VoipMainEngine.getInstance().isNoResp() || VoipMainEngine.getInstance().isFlagDio()) {
        	VoipEngineHolder.getVoipEngine().hangUp(reasonCode, 0);
        }
        VoipMainEngine.getInstance().finish();
        mainHandler.sendFinishMessage(true);
    }

    /**
     * Dispatches on the Android attribute id to a setter. enabled and selectable cast the value to
     * boolean, and visibility casts it to int. A missing view is logged with the current
     * fragment's name and ignored. A value of the wrong type raises ClassCastException, or
     * NullPointerException when null is unboxed, and the catch logs it instead of crashing.
     */
    private void handleViewAttr(final int viewId, final int attr, final Object value) {
        Object view  = findViewById(viewId);
        if (view == null) {
            Log.w(TAG, "ViewAttrHandler handleMessage current: ", (this.currentFragment == null) ? "null" : this.currentFragment.getClass().getSimpleName(), " bad viewId: ", StringUtils.formatId(viewId));
            return;
        }
        try {
            switch (attr) {
            case android.R.attr.enabled:
                ((View)view).setEnabled((boolean)value);
                break;
            case android.R.attr.visibility:
                ((View)view).setVisibility((int)value);
                break;
            case android.R.attr.text:
                // A TextView takes text only from a CharSequence or an Integer resource id; other
                // value types leave it unchanged. Either photo view type gets value.toString() as
                // its contact.
                if (view instanceof TextView) {
                    TextView textView = (TextView)view;
                    if (value instanceof CharSequence) {
                        textView.setText((CharSequence)value);
                    }
                    else if (value instanceof Integer){
                        textView.setText(((Integer)value).intValue());
                    }
                }
                else if (view instanceof com.tencent.wecall.contact.view.PhotoImageView) {
                    ((com.tencent.wecall.contact.view.PhotoImageView)view).setContact(value.toString());
                }
                else if(view instanceof com.tencent.pb.contact.view.PhotoImageView){
                    ((com.tencent.pb.contact.view.PhotoImageView)view).setContact(value.toString());
                }
                break;
            case android.R.attr.selectable:
                ((View)view).setSelected((boolean)value);
                break;
            // Casts the view to SignalIconView and uses the Integer value as its image level.
            case 2130772059:
                ((SignalIconView)view).setImageLevel((Integer)value);
                break;
            default:
                Log.d(TAG, "setInt unkown attr id: ", attr);
                break;
            }
        }
        catch (Exception ex) {
            Log.w(TAG, "ViewAttrHandler setAttr viewId: ", StringUtils.formatId(viewId), " attr: ", StringUtils.formatId(attr), " value: ", value);
            Log.w(TAG, "ViewAttrHandler handleMessage err: ", ex);
        }
    }

    /**
     * ORs the bits in and returns the new mask; for example, flags 4 followed by addFlags(8) gives
     * 12.
     */
    public static int addFlags(final VoipMainActivity activity, final int appendFlags) {
        return activity.flags |= appendFlags;
    }

    /**
     * True only when every bit of flagValue is set: with flags 12, hasFlag(4) and hasFlag(12) are
     * true, and hasFlag(2) is false.
     */
    private boolean hasFlag(final int flagValue) {
        return (this.flags & flagValue) == flagValue;
    }

    /**
     * Used by onResume. It re-shows the fragment only when hideCurrentFragmentWithAnim hid it, and
     * otherwise returns false so that onResume replays the intent's call state instead. The
     * finally block clears fragmentHidden on every path, including exceptions, so one hide leads
     * to at most one animated show.
     */
    private boolean showCurrentFragmentWithAnim() {
        try {
            if (!this.fragmentHidden) {
                Log.w(TAG, "showCurrentFragmentWithAnim not hiden");
                return false;
            }
            return this.showCurrentFragment(true);
        }
        catch (Exception ex) {
            Log.w(TAG, "showCurrentFragmentWithAnim err: ", ex);
            return false;
        }
        finally {
            this.fragmentHidden = false;
        }
    }

    /**
     * Set by hideCurrentFragmentWithAnim. commitFragmentChange reads it to pick the show
     * animation, and showCurrentFragmentWithAnim reads it on resume.
     */
    private boolean fragmentHidden = false;

    @Override
    public void onHidden() {
        this.hideCurrentFragmentWithAnim();
    }

    /**
     * Marks the fragment hidden, calls showCurrentFragment with the visibility check off, and
     * schedules code 8 on the state handler after the animation duration.
     */
    private void hideCurrentFragmentWithAnim() {
        fragmentHidden = true;
        // With no fragment to animate, the task is also moved to the background right away.
        if (currentFragment == null) {
            Log.w(TAG,"hideCurrentFragmentWithAnim");
            this.moveToBackground();
        }
        showCurrentFragment(false);
        sendDelayedMessage(0, 8, getAnimDuration());
    }
    
    /**
     * Boxed so that null can mean not yet read. getAnimDuration reads it once from the animation
     * resource and reuses it after that.
     */
    private Long animDuration = null;
    public long getAnimDuration(){
        if (animDuration == null)
            animDuration = DialogHelper.getTimeout(this, 2130968637);
        
        return animDuration;
    }

    public static void stopCall(final VoipMainActivity activity) {
        activity.stopCallAndHide();
    }

    /**
     * Stops player-engine playback before sending the finish message with true.
     */
    private void stopCallAndHide() {
        PlayerEngine.getInstance().stopPlayback();
        mainHandler.sendFinishMessage(true);
    }

    public static void playHangupRingtoneStatic(final VoipMainActivity activity) {
        activity.playHangupRingtone();
    }

    public static ScreenGuard getScreenHelper(final VoipMainActivity activity) {
        return activity.screenHelper;
    }

    /**
     * When finishForced is false, or moveTaskToBack fails, the activity finishes at once with no
     * transition. Otherwise the task goes to the back and a FinishActivityRunnable is posted on
     * mainHandler. initCall passes false, so an idle-engine launch finishes directly.
     */
    private void finishOrMoveToBack(final boolean finishForced) {
        if (!finishForced || !this.moveTaskToBack(true)) {
            super.finish();
            overridePendingTransition(0, 0);
            Log.d(TAG, "finish: did finish");
        }
        else {
            Log.d(TAG, "finish: moveTaskToBack");
            mainHandler.post(new FinishActivityRunnable(mainHandler));
        }
    }

    /**
     * moveTaskToBack(true) works even when this activity is not the task root. Phone-state locks
     * are released only when lockscreen dialing is off, matching the screen wake-up in initCall.
     */
    private void moveToBackground() {
        moveTaskToBack(true);
        if (!LockscreenDialContactManager.isEnabled()) {
            PhoneStateUtil.releaseLocks();
        }
        movedToBackground = true;
    }

    /**
     * Asks ContactEngine2 whether the current peer can move to a multi-person call. If so, it
     * opens the invite picker with the own account id preselected, plus the peer id when it is
     * non-zero, and otherwise shows a toast. The picker's answer comes back in onActivityResult
     * under REQUEST_CODE_MULTI_TALK.
     */
    private void changeToMultiChat(){
        Log.d("talkdev", "changeToMultiChat");
        VoipCallManager2 controller = VoipEngineHolder.getVoipEngine().voipService;
        int phoneUuid = controller.getPhoneUuid();
        boolean canchangeMulti = ContactEngine2.getInstance().canChangeMulti(phoneUuid);
        Log.d("talkdev", "canchangeMulti:"+canchangeMulti);
        if (canchangeMulti){
            int curerntSession = controller.getPhoneUuid();
            List<Integer> uuids = new ArrayList<Integer>();
            uuids.add(WxAccountManager.getAccountId());
            if (curerntSession!=0){
                uuids.add(curerntSession);
            }
            
            int[] indicateSelected =CollectionUtil.toIntArray(uuids);
            ContactEngine2.startVoipInvite(this, REQUEST_CODE_MULTI_TALK, indicateSelected, true, 1, null, null, null);
        }else{
            ToastUtil.showToastRes(2131428830, 0);
        }
    }
    
    /**
     * Runs from onCreate and again from onNewIntent. It restores engine state first, then reads
     * the intent: extra_start_in_app sets NotificationHelper.enabled, and extra_is_engine_idle
     * ends the activity before any listener is registered. Otherwise it registers for the topics,
     * unlocks the screen and wakes it unless lockscreen dialing is on.
     */
    private void initCall() {
        Log.d(TAG, "init");
        Log.d(TAG, "performRestoreInstanceState intent");
        VoipMainEngine.getInstance().restoreInstanceState(this);
        Intent intent = this.getIntent();
        Log.d(TAG, "did performRestoreInstanceState intent: ", intent);
        if (intent != null) {
            NotificationHelper.enabled = intent.getBooleanExtra("extra_start_in_app", false);
            if (intent.getBooleanExtra("extra_is_engine_idle", false)) {
                VoipMainEngine.dumpIntent(intent, "init");
                this.finishOrMoveToBack(false);
                return;
            }
        }
        registerEventListener();
        VoipMainEngine.getInstance().unlockScreen();
        if (!LockscreenDialContactManager.isEnabled()) {
            PhoneStateUtil.wakeUpScreen();
        }
    }

    /**
     * Runs in onCreate before initCall reads the intent.
     */
    private void setupWindowFlags() {
        Window w = this.getWindow();
        final WindowManager.LayoutParams params = w.getAttributes();
        // show over the lock screen, turn the screen on and keep it on
        params.flags |= 0x2A0080;
        w.setAttributes(params);
        w.setBackgroundDrawableResource(2130838822);
    }

    private void registerEventListener() {
        Log.d(TAG, "registerEventListener");
        ((EventCenter)ServiceLocator.getService("EventCenter")).addListener((EventListener2)this, VoipMainActivity.eventTopics);
    }

    /**
     * Called from both finish and onDestroy, so removal can run twice for one activity.
     */
    private void unregisterEventListener() {
        Log.d(TAG, "unregisterEventListener");
        ((EventCenter)ServiceLocator.getService("EventCenter")).removeListener(VoipMainActivity.eventTopics, (EventListener2)this);
    }

    /**
     * Sends the intent's extra_call_state to the state handler only when it is non-zero and
     * differs from callState. In leave-message mode code 7 is sent instead; for example, state 3
     * in that mode sends 7.
     */
    private void performResumeFragmentState() {
        Log.d(TAG, "performResumeFragmentState");
        Intent intent = this.getIntent();
        if (intent != null) {
            final int state = intent.getIntExtra("extra_call_state", 0);
            Log.d(TAG, "performResumeFragmentState state: ", state);
            if (state != 0) {
                if (state != this.callState) {
                    int msgCode = VoipMainEngine.getInstance().isLeavingMsgMode() ? 7 : state;
                    this.sendEmptyMessage(0, msgCode);
                    Log.d(TAG, "did performResumeFragmentState state: ", msgCode);
                }
            }
        }
    }

    /**
     * autoAccept is set before playing, so later calls return early and the tone plays at most
     * once. Pending engine tasks are cleared before the sound resource starts.
     */
    private void playHangupRingtone() {
        if (!this.shouldPlayHangupRingtone()) {
            return;
        }
        this.autoAccept = true;
        VoipEngineHolder.getVoipEngine().clearPendingTasks();
        PlayerEngine.getInstance().playResource(2131165210, true, null);
    }

    /**
     * False when auto-accept is on, here or in the talk room. Otherwise it follows the flags:
     * flags 4 gives true, and flags 12, after the telephone-call click added 8, gives false.
     */
    private boolean shouldPlayHangupRingtone() {
        if (this.autoAccept || TalkRoomController.getInstance().isAutoAccept()) {
            Log.d(TAG, "shouldPlayHangupRingtone isAutoAccept");
            return false;
        }
        return this.hasFlag(4) && !this.hasFlag(8);
    }

    private void bindPhoneBook() {
        PhoneBookUtils.showUsageDialog(this);
    }
    
    /**
     * Lifecycle codes used here are 1024 onCreate, 1025 onStart, 1026 onResume, 1027 onPause, 1028
     * onStop and 1029 onDestroy, each posted under EVENT_VOIP_UI_LIFECYCLE with zero extra
     * arguments.
     */
    public void postLifecycleEvent(int event){
        if (eventCenter == null)
            eventCenter = (EventCenter)ServiceLocator.getService("EventCenter");
        
        eventCenter.postEvent("EVENT_VOIP_UI_LIFECYCLE", event, 0,0, 0);
    }
    

    /**
     * Type 0 targets the state handler, and such messages are dropped once onDestroy has nulled
     * it.
     */
    public void sendEmptyMessage(final int type, final int what) {
        Handler handler = null;
        switch (type) {
            case 0:
                handler = delayHandler;
                break;
            case 1:
                handler = mainHandler;
            default:
                Log.d(TAG, "handleEmptyMessage unkown type: ", type, " what: ", what);
                break;
        }
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    @Override
    public void setAttr(final int view, final int attr, final Object value) {
        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            this.handleViewAttr(view, attr, value);
        }
        else if (this.eventProxy != null) {
            this.eventProxy.sendUiMessage(view, attr, value);
        }
    }

    @Override
    public void processEvent(int eventCode, Runnable runnable, Object... args) {
        if (this.currentFragment != null) {
            this.currentFragment.handleEvent(eventCode, runnable, args);
            return;
        }
        Log.e(TAG, "can not pass event to fragment ! eventCode: " + eventCode + " will call callback instantly!");
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public boolean isReady() {
        return this.getWindow().getDecorView().getWindowVisibility() == 0;
    }

    @Override
    public void onResult(boolean keepScreenOff) {
        if (!VoipMainEngine.getInstance().isVideoCallOn) {
            if (this.screenOffMaskView == null) {
                Log.d(TAG, "keepScreenOff: init mScreenOffMaskView");
                this.screenOffMaskView = PhoneBookUtils.createScreenOffMaskView(this);
            }
            PhoneBookUtils.keepScreenOff(keepScreenOff, this.screenOffMaskView, this);
        }
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        // A null event is consumed rather than passed to the base class.
        if (event == null) {
            Log.w(TAG, "dispatchKeyEvent assert: event should not be null");
            return true;
        }
        // home, back and menu keys are swallowed
        switch (event.getKeyCode()) {
        case 3:
        case 4:
        case 82:
            return true;
        default:
        	return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition must follow finish directly to take effect. An exit animation
        // is used only when the talk room auto-accepts.
        if(TalkRoomController.getInstance().isAutoAccept()){
            overridePendingTransition(0, 2130968640);
        }else{
            overridePendingTransition(0, 0);
        }
        unregisterEventListener();
        if (!LockscreenDialContactManager.isEnabled()) {
            PhoneStateUtil.releaseLocks();
        }
        VoipEngineHolder.getDeviceManager().reset();
        VoipMainEngine.getInstance().clearInstanceState();
        ForeStageProxy.sendRequest(31, 0, null, null);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_CODE_MULTI_TALK){
            if(resultCode == Activity.RESULT_OK){
                List<Integer> selectedList = data.getIntegerArrayListExtra("contact_select_number");
                Log.d(TAG, "talkdev", "select numbers : "+ StringUtils.join(selectedList, ","));
                if(selectedList != null && selectedList.size()>0){
                    VoipCallManager2 controller = VoipEngineHolder.getVoipEngine().voipService;
                    // Room id, key and peer id are read before endCallWithCodes below and passed
                    // to startGroupCall.
                    int roomid = VoipMainEngine.getInstance().getRoomId();
                    long roomKey = VoipMainEngine.getInstance().getRoomKey();
                    int callerUin = controller.getPhoneUuid();
                    selectedList.add(controller.getPhoneUuid());
                    selectedList.add(WxAccountManager.getAccountId());
                    VoipMainEngine.getInstance().endCallWithCodes(432, 0);
                    Log.d(TAG, "talkdev", "create with numbser", StringUtils.join(selectedList, ","));
                    Set<Integer> uuidSet = new HashSet<Integer>();
                    uuidSet.addAll(selectedList);
                    Log.d(TAG, "talkdev", "create with unique numbser", StringUtils.join(uuidSet, ","));
                    List<Integer> result = new ArrayList<Integer>();
                    result.addAll(uuidSet);
                    // With flagDio set, hangup still tells the voip engine to hang up even in the
                    // no-response state.
                    VoipMainEngine.getInstance().setFlagDio(true);
                    VoipEngineHolder.getAudioManager().startGroupCall(this, CollectionUtil.toIntArray(result), roomid, roomKey, callerUin, VoipMainEngine.getInstance().isVideoCallOn);
                }else{
                    Log.d(TAG, "talkdev", "nobody selected");
                }
            }else{
                Log.d(TAG, "talkdev", "REQUEST_CODE_MULTI_TALK", resultCode);
                // A result other than OK only logs and shows a debug toast with the code.
                ToastUtil.showDebugToastNow("REQUEST_CODE_MULTI_TALK result: " + resultCode, 0);
            }
        }
    }

    /**
     * The first three ids and the fragments' hang-up buttons (l0 while calling, btn_call_down while
     * talking) all end the call; the log label names only the first one. Several report
     * records can be written for one click when more than one call type applies.
     */
    @Override
    public void onClick(final View view) {
    	VoipMainEngine configManager = VoipMainEngine.getInstance();
        final int id = view.getId();
        switch (id) {
        case 2131296310:
        case 2131296774:
        case 2131297092: case R.id.l0: case R.id.btn_call_down: {
            Log.d(TAG, (2131296310 == id) ? "VOIP_END_CALL" : "ID_VOIP_CANCEL_CALL");
            // Event 602 goes to the current fragment; with no fragment there is no callback to
            // run.
            processEvent(602, null, new Object[0]);
            // Exactly one of 497 (video on) or 499 (video off) is recorded. 501 is added when
            // flagDio is set, 519 inside a talk room and 521 when the system-call flag is clear.
            if (configManager.isVideoCallOn) {
                StatReporter.appendEmergencyRecord(497, 3, "1");
            }
            if (!configManager.isVideoCallOn) {
                StatReporter.appendEmergencyRecord(499, 3, "1");
            }
            if (configManager.isFlagDio()) {
                StatReporter.appendEmergencyRecord(501, 3, "1");
            }
            if (TalkRoomController.getInstance().isInRoom()) {
                StatReporter.appendEmergencyRecord(519, 3, "1");
            }
            if (!configManager.isSysCallFlag()) {
                StatReporter.appendEmergencyRecord(521, 3, "1");
            }
            // Counts 642 when the engine is already idle at the time of the click.
            if (VoipMainEngine.getInstance().isVoipIdle()) {
                StatReporter.addCount(642, 3, 1);
            }
            VoipMainEngine.getInstance().finish();
            this.mainHandler.sendFinishMessage(true);
            break;
        }
        // Adds flag 8 first, which later keeps shouldPlayHangupRingtone from playing the tone. It
        // then counts a statistic by fragment type and sends the finish message with false before
        // rejecting the outgoing call.
        case 2131296775: {
            Log.d(TAG, "TELEPHONE_CALL");
            this.flags |= 0x8;
            if (this.currentFragment != null && this.currentFragment instanceof CallScreen) {
                StatReporter.addCount(383, 3, 1);
            }
            else if (this.currentFragment != null && this.currentFragment instanceof LeaveMessageFragment) {
                // For the leave-message fragment, 2230 is counted only while its voice message is
                // shown, and 394 is always counted.
                if (((LeaveMessageFragment)this.currentFragment).isVoiceMessageShown()) {
                    StatReporter.addCount(2230, 3, 1);
                }
                StatReporter.addCount(394, 3, 1);
            }
            else if (this.currentFragment != null && this.currentFragment instanceof SimpleCallFragment) {
                StatReporter.addCount(563, 3, 1);
                StatReporter.addCount(382, 3, 1);
            }
            else {
                StatReporter.addCount(382, 3, 1);
            }
            mainHandler.sendFinishMessage(false);
            configManager.rejectOutgoingCall();
            break;
        }
        case 2131296850: {
            Log.d(TAG, "VOIP_MIC");
            // Toggles by reading the engine's current mic field and writing its inverse; the
            // speaker case below works the same way.
            configManager.setMicOn(!configManager.isMicOn);
            break;
        }
        case 2131296851: {
            Log.d(TAG, "VOIP_SPEAKER");
            configManager.setSpeakerOnForCall(!configManager.isSpeakerOn2);
            break;
        }
        // These two ids only send the finish message with true, without ending the engine call
        // here.
        case 2131296847:
        case 2131296848:{
            mainHandler.sendFinishMessage(true);
            break;
        }
        case 2131296782: {
            Log.d(TAG, "VOIP_ACCEPT_CALL");
            configManager.answerCall(21);
            break;
        }
        // -1 is View.NO_ID, so a clicked view without an id toggles video mode.
        case -1: {
            Log.d(TAG, "ID_VOIP_VIDEO_CALL");
            configManager.setVideoCallMode(!configManager.isVideoCallOn);
            break;
        }
        // Turns video on whatever its current state and tells the fragment with event 504.
        case 2131297093:{
            configManager.setVideoCallMode(true);
            processEvent(504, null, new Object[0]);
            break;
        }
        case 2131297090:{
            StatReporter.addCount(653, 3, 1);
            changeToMultiChat();
            break;
        }
        default: {
            Log.d(TAG, "onClick: unkown action Id: ", id);
            break;
        }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        CallManager.getInstance().bindController(this);

        setupWindowFlags();
        initCall();
        
        VoipEngineHolder.getVoipEngine().registerActivity(this, true);
        postLifecycleEvent(1024);
        VoipEngineHolder.getDeviceManager().startMonitor();
        VoipMainEngine.getInstance().setVoipIdleStat(VoipMainEngine.getInstance().isVoipIdle());
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        if(!VoipMainEngine.getInstance().isNoRespEndedFlag()){
            PlayerEngine.getInstance().stopPlayback();
        }
    	super.onDestroy();
    	this.delayHandler = null;
    	this.eventProxy = null;
        VoipEngineHolder.getVoipEngine().registerActivity(this, false);
        // The engine's after-destroy check runs only when the activity was not moved to the
        // background, and the flag is then cleared for a later instance.
        if(!movedToBackground){
            VoipMainEngine.getInstance().checkAfterVoipActivityDestroy();
        }
        movedToBackground = false;
        unregisterEventListener();
        
        postLifecycleEvent(1029);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (VoipMainEngine.getInstance().onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        if (VoipMainEngine.getInstance().onHeadsetKey(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        Log.d(TAG, "onNewIntent: ", intent);
        super.onNewIntent(intent);
        this.initCall();
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause");
        super.onPause();
        PhoneBookUtils.inPhonebook = false;
        NotificationHelper.enabled = true;
        postLifecycleEvent(1027);
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();
        PhoneBookUtils.inPhonebook = true;
        VoipStatusBarManager.getInstance().close();
        if (!this.showCurrentFragmentWithAnim()) {
            this.performResumeFragmentState();
        }
        VoipMainEngine.getInstance().performResumeToForeground();
        postLifecycleEvent(1026);
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
        // When the engine reports idle, the idle state is recorded and the base finish runs,
        // skipping the cleanup in this class's finish; the rest of onStart still runs.
        if (VoipMainEngine.getInstance().isVoipIdle()) {
            Log.w(TAG, "onStart but engine is idle, finish quietly");
            VoipMainEngine.getInstance().setVoipIdleStat(true);
            super.finish();
        }
        // Guarding is turned on only for a CallScreen fragment and before screenHelper.onStart
        // runs.
        if (currentFragment != null && currentFragment instanceof CallScreen) {
            screenHelper.setGuarding(true);
        }
        screenHelper.onStart();
        postLifecycleEvent(1025);
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop");
        super.onStop();
        screenHelper.onStop();
        VoipMainEngine.getInstance().performPauseToBackground();
        postLifecycleEvent(1028);
    }

    @Override
    public void onTPFEvent(final String topic, final int type, final int arg1, final int arg2, final Object data) {
        if (topic.equals("ACCOUNT")) {
            if (type == 10005) {
                mainHandler.sendFinishMessage(false);
            }
        }
        else if (topic.equals("EVENT_VOIP_FINISH_TOPIC")) {
            switch (type) {
                case 768:
                    this.mainHandler.sendFinishMessage(false);
                    break;
                case 769:
                    this.mainHandler.sendFinishMessage(true);
                    break;
                case 770:
                    if (this.currentFragment != null) {
                        this.currentFragment.onVoipServiceStopped();
                        break;
                    }
                    break;
            }
        }
        else if ("TOPIC_RECORD_GUILD_ERROR".equals(topic)) {
            handleRecordGuildError(type, arg1, arg2, data);
        }
        else if (StringUtils.isEqual(topic, "EVENT_CLOSE_VOIP_ACTIVITY")) {
            finish();
        }
        else if ("TOPIC_SCREEN_LIGNT".equals(topic)) {
            if (type == 34) {
                if (PhoneStateUtil.isLockScreen()) {
                    PhoneStateUtil.unLock();
                }
            }
        }
        else if ("topic_account_info".equals(topic) && type == 26) {
            bindPhoneBook();
        }
    }

    private void superFinish() {
        super.finish();
    }

    /** Call state arrives under key 0 (CallManager.changeCallState) and goes to the state handler. */
    @Override
    public void applyAttr(final int key, final int value) {
        if (key == 0) {
            this.sendEmptyMessage(0, value);
        }
    }

    @Override
    public void setMode(final int mode) {
        PendingCallCache.getInstance().setMode(mode);
    }

    /** Each value of the array goes to the view in turn; the last one stays. */
    @Override
    public void setAttrArray(final int viewId, final int attr, final int[] values) {
        if (values == null) {
            return;
        }
        for (int value : values) {
            this.setAttr(viewId, attr, value);
        }
    }

    @Override
    public void onPeerAbilityChanged(final int ability) {
        if (this.currentFragment != null) {
            this.currentFragment.handleEvent(518, null, ability);
        }
    }

    /** The state that the state handler shows, kept so that a recreated screen shows it again. */
    public static void notifyCallState(final VoipMainActivity activity, final int state) {
        PendingCallCache.getInstance().setUiState(state);
    }

    @Override
    public void onRemoteVideoStatusChanged(final int status) {
        // Only a CallScreen receives the status, and instanceof also rules out a null fragment.
        if (this.currentFragment instanceof CallScreen) {
            ((CallScreen) this.currentFragment).onRemoteVideoStatusChanged(status);
        }
    }

    @Override
    public void onStatsUpdate(final int peerUuid, final int chatTime, final int[] netQualityData) {
        Log.d(TAG, "onStatsUpdate", peerUuid, chatTime);
    }
}
