/*
 * Runs a floating voice-dialing window as a small state machine over the ScreenStatus values. The
 * constructor inflates the layout, subscribes to the event center on the voice-engine topic,
 * publishes event 320 on it, and then shows either the no-network screen or the initial screen.
 * Engine status events (272) move the screen to Waiting, then to PrevCall for one result, Confirm
 * for several, or Failed/RetryEnd when none arrive, while event 288 feeds the mic volume
 * animation. Static accessors let the separate handler, listener and action classes read and
 * change this controller's private state. Closing publishes 352 or 336, closes the window through
 * the callback and posts a release task 500 ms later.
 */
package com.tencent.pb.voice.controller;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.pb.R;
import com.tencent.pb.common.network.protocol.ProtocolContacts;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.voice.model.IVoiceEngine;
import com.tencent.pb.voice.model.ResultContact;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContactResultAdapter;
import unnamed.ContactVoicePlayer;
import unnamed.CallControllerHandler;
import unnamed.ClearDisplayAction;
import unnamed.ClearStateAction;
import unnamed.ClearViewsAction;
import unnamed.DelayedCallAction;
import unnamed.NoNetworkCloseTask;
import unnamed.EventCenter;
import unnamed.LightScreenCallback;
import unnamed.LightScreenView;
import unnamed.MicAnimationController;
import com.tencent.pb.common.util.PhoneBookUtils;
import unnamed.ReSpeakClickListener;
import unnamed.RepeatingTimer;
import unnamed.ReleaseCallTask;
import unnamed.ResetCallAction;
import unnamed.ResultItemClickListener;
import unnamed.CallCloseListener;
import unnamed.ServiceLocator;
import unnamed.EventListener2;
import unnamed.VoiceBackKeyListener;
import unnamed.VoiceEngineProvider;
import unnamed.WaitTimeoutCondition;
import unnamed.WindowParams;

/**
 * The controller for voice call
 */
public class VoiceCallController implements LightScreenView, EventListener2 {

    /**
     * Screen status
     */
    public enum ScreenStatus {
        Normal,     //normal status, display TIP
        Waiting,    //waiting status
        Confirm,    //choose one result
        PrevCall,   //call in getting result
        GoCall,     //in calling
        Failed,     //fetch result failed
        NoNetwork,  //no network
        /**
         * RetryEnd is set only by showRetryEndStatus, and hide() checks for it so that it
         * publishes no close event once the retry limit has ended the session.
         */
        RetryEnd,   //retry time limit arrived, close
    }

    private Context context;
    private IVoiceEngine voiceEngine;
    /**
     * Both flags are set once, in chooseInitialStatus, from the engine's isEnabled; audioEnabled
     * is passed to every ContactVoicePlayer call.
     */
    private boolean voiceEngineEnabled = false;
    private boolean audioEnabled = false;
    private ScreenStatus screenStatus = ScreenStatus.Normal;
    private LightScreenCallback callback;

    private View rootView;

    private View firstView;
    private TextView firstTitleView;

    private ImageView logoView;
    private View closeButton;

    /**
     * The confirm, prev-call and no-network views stay null until their stubs are inflated, so
     * they may only be used once the matching shown flag is true.
     */
    private View confirmView;
    private View prevCallView;
    private View confirmCancelButton;

    private View noNetworkView;
    private View prevCallCancelButton;

    private TextView prevCallTitleView;
    private TextView prevCallNameView;

    private AnimationDrawable phoneAnimation;

    private MicAnimationController micIndicator;
    private ListView confirmListView;
    private ContactResultAdapter confirmAdapter;

    /**
     * Each stub is set to null after its first inflate, because an inflated ViewStub has left its
     * parent and cannot be inflated again.
     */
    private ViewStub noNetworkStub;

    private ViewStub confirmStub;
    private ViewStub prevCallStub;

    /**
     * These flags are the only guard against touching the still-null lazy views; hideStatusViews
     * checks them before hiding each optional view.
     */
    private boolean confirmShown = false;
    private boolean prevCallShown = false;
    private boolean noNetworkShown = false;

    //current selected result contact for dialing
    private ResultContact selectedContact = null;

    /**
     * Looked up from ServiceLocator in registerEventListener; it stays null until then.
     */
    private EventCenter eventCenter;

    private static final String TOPIC_VOICEENGINE = "VoiceEngineTopic";

    // handler msg
    private static final int TIMER_ELAPSED = 1;
    private static final int TIMER_LIMITED = 2;
    private static final int END_CALL = 3;

    //auto retry limit
    private int retryCount = 0;
    private static final int retryLimit = 5;

    /**
     * Bound to the main looper, so its messages and delayed tasks run on the UI thread whichever
     * thread posts them.
     */
    private Handler handler = new CallControllerHandler(this, Looper.getMainLooper());

    private AdapterView.OnItemClickListener itemClickListener = new ResultItemClickListener(this);
    private View.OnClickListener closeClickListener = new CallCloseListener(this);
    private View.OnClickListener cancelClickListener = new ReSpeakClickListener(this);

    /**
     * Started with 30000 ms when the Confirm list is shown, and stopped by showNormalStatus and
     * close.
     */
    private RepeatingTimer timer = new RepeatingTimer(false, new WaitTimeoutCondition(this));

    // accessors used by the controller's handler and listeners
    public static Handler getHandler(VoiceCallController controller) {
        return controller.handler;
    }

    public static ScreenStatus setScreenStatus(VoiceCallController controller, ScreenStatus status) {
        controller.screenStatus = status;
        return status;
    }

    public static void dial(VoiceCallController controller, ResultContact contact) {
        controller.dialContact(contact);
    }

    public static void closeWithToast(VoiceCallController controller, String toastMessage) {
        controller.closeAndShowToast(toastMessage);
    }

    public static void requestClose(VoiceCallController controller, boolean close) {
        controller.close(close);
    }

    public static ResultContact getSelectedContact(VoiceCallController controller) {
        return controller.selectedContact;
    }

    public static ResultContact setSelectedContact(VoiceCallController controller, ResultContact contact) {
        controller.selectedContact = contact;
        return contact;
    }

    public static MicAnimationController getMicIndicator(VoiceCallController controller) {
        return controller.micIndicator;
    }

    public static IVoiceEngine getVoiceEngine(VoiceCallController controller) {
        return controller.voiceEngine;
    }

    public static boolean isVoiceEngineEnabled(VoiceCallController controller) {
        return controller.voiceEngineEnabled;
    }

    public static ListView getConfirmListView(VoiceCallController controller) {
        return controller.confirmListView;
    }

    public static ContactResultAdapter getConfirmAdapter(VoiceCallController controller) {
        return controller.confirmAdapter;
    }

    public static EventCenter getEventCenter(VoiceCallController controller) {
        return controller.eventCenter;
    }

    public static ScreenStatus getScreenStatus(VoiceCallController controller) {
        return controller.screenStatus;
    }

    public static void resetControllerState(VoiceCallController controller) {
        controller.resetState();
    }

    public static void returnToNormal(VoiceCallController controller) {
        controller.showNormalStatus();
    }

    public static Context getContext(VoiceCallController controller) {
        return controller.context;
    }

    public static void closeNoNetwork(VoiceCallController controller) {
        controller.closeNoNetworkWindow();
    }

    /**
     * The order matters: views must exist before chooseInitialStatus shows a screen, and
     * eventCenter is only assigned in registerEventListener, so the publish has to come after it.
     * The callback must be non-null here because chooseInitialStatus calls its getIntent.
     */
    public VoiceCallController(Context context, LightScreenCallback callback) {
        Log.d("VoiceCallController", "VoiceCallController begin");
        this.context = context;
        this.callback = callback;
        voiceEngine = VoiceEngineProvider.get();

        initViews();
        registerEventListener();
        eventCenter.publish(TOPIC_VOICEENGINE, 320, 0, 0, null);
        chooseInitialStatus();
        Log.d("VoiceCallController", "VoiceCallController end");
    }

    /**
     * reset the screen status and remove pending timer msgs
     */
    private void resetState() {
        // Only pending timer messages and the status are reset; visible views and the retry count
        // are left as they are.
        handler.removeMessages(TIMER_ELAPSED);
        handler.removeMessages(TIMER_LIMITED);
        screenStatus = ScreenStatus.Normal;
    }

    /**
     * Init views
     */
    private void initViews() {
        // Inflated with no parent; the window host gets this view through getView.
        rootView = LayoutInflater.from(context).inflate(R.layout.voice_layout_call, null);

        View rv = rootView.findViewById(R.id.view_root);

        firstView = rootView.findViewById(R.id.view_first);
        firstTitleView = (TextView) rootView.findViewById(R.id.tv_first_title);

        ImageView micImageView = (ImageView) rootView.findViewById(R.id.iv_mic);
        micIndicator = new MicAnimationController(context, micImageView);

        logoView = (ImageView) rootView.findViewById(R.id.iv_logo);
        closeButton = rootView.findViewById(R.id.btn_close);

        confirmStub = (ViewStub) rootView.findViewById(R.id.vs_confirm);
        prevCallStub = (ViewStub) rootView.findViewById(R.id.vs_prev_call);
        noNetworkStub = (ViewStub) rootView.findViewById(R.id.vs_no_network);

        closeButton.setOnClickListener(closeClickListener);

        // The key listener goes on the inner view_root, not on the inflated root.
        rv.setOnKeyListener(new VoiceBackKeyListener(this));
    }

    private void chooseInitialStatus() {
        resetRetryCount();
        voiceEngineEnabled = voiceEngine.isEnabled();
        // Sound playback follows the engine's enabled flag.
        audioEnabled = voiceEngineEnabled;
        IVoiceEngine.Status engineStatus = voiceEngine.getStatus();

        Intent intent = callback.getIntent();
        boolean noNetwork = false;

        // A null intent or a missing extra both leave noNetwork false.
        if(intent!= null){
            noNetwork = intent.getBooleanExtra("key_no_network",false);
        }

        // Either the intent extra or the engine's own status is enough to open on the no-network
        // screen.
        if(noNetwork || engineStatus == IVoiceEngine.Status.STATUS_NO_NETWORK) {
            showNoNetworkStatus();
        }else{
            showInitStatus();
        }
    }

    /**
     * Same screen as showNormalStatus but with a different completion action, and it leaves the
     * confirm timer running.
     */
    private void showInitStatus() {
        Log.d("VoiceCallController", "gotoInitStatus");
        hideStatusViews();
        firstView.setVisibility(View.VISIBLE);
        firstTitleView.setText(context.getString(R.string.voicecall_first_title_no_recent));
        logoView.setVisibility(View.VISIBLE);
        screenStatus = ScreenStatus.Normal;
        voiceEngine.setVoiceType(ProtocolContacts.VoiceType.Type_Dial);
        // ClearViewsAction is handed to the player as the completion argument for the start sound.
        ContactVoicePlayer.getInstance().playRaw(R.raw.on, audioEnabled, new ClearViewsAction(this));
    }

    private void showNormalStatus() {
        // Stopping the timer first keeps a Confirm timeout from firing after the user has gone
        // back to the normal screen.
        timer.stop();
        Log.d("VoiceCallController", "gotoNormalStatus");
        hideStatusViews();
        firstView.setVisibility(View.VISIBLE);
        firstTitleView.setText(context.getString(R.string.voicecall_first_title_no_recent));
        logoView.setVisibility(View.VISIBLE);
        voiceEngine.setVoiceType(ProtocolContacts.VoiceType.Type_Dial);
        ContactVoicePlayer.getInstance().playRaw(R.raw.on, audioEnabled, new ClearDisplayAction(this));
        screenStatus = ScreenStatus.Normal;
    }

    private void showWaitingStatus() {
        Log.d("VoiceCallController", "gotoWaitingStatus");
        hideStatusViews();
        firstView.setVisibility(View.VISIBLE);
        firstTitleView.setText(context.getString(R.string.voicecall_waiting_title));
        // hideStatusViews calls micIndicator.stopAll, so the loading animation runs only until the
        // next status change.
        micIndicator.startLoading();
        ContactVoicePlayer.getInstance().playRaw(R.raw.off, audioEnabled, null);
        screenStatus = ScreenStatus.Waiting;
    }

    /**
     * try to make a call directly
     * @param contact
     */
    private void showPrevCallStatus(ResultContact contact) {
        Log.d("VoiceCallController", "gotoPrevCallStatus");
        hideStatusViews();
        // The layout is inflated and wired on the first call only; later calls reuse the cached
        // views and only update the texts.
        if (!isPrevCallShown()) {
            prevCallShown = true;
            prevCallStub.inflate();
            prevCallStub = null;

            prevCallView = rootView.findViewById(R.id.view_prev_call);
            prevCallNameView = (TextView) rootView.findViewById(R.id.tv_call_name);
            prevCallTitleView = (TextView) rootView.findViewById(R.id.tv_call_title);

            ImageView iv = (ImageView) rootView.findViewById(R.id.iv_phone);
            // The cast requires the iv_phone drawable in the layout to be an AnimationDrawable.
            phoneAnimation = (AnimationDrawable) iv.getDrawable();

            prevCallCancelButton = rootView.findViewById(R.id.btn_prev_call_cancel);
            prevCallCancelButton.setOnClickListener(cancelClickListener);
        }
        prevCallTitleView.setText(R.string.voicecall_prev_call_title);
        prevCallNameView.setText(contact.getName());
        prevCallView.setVisibility(View.VISIBLE);
        // The isRunning check keeps an already running animation from restarting when this screen
        // is shown again.
        if (!phoneAnimation.isRunning()) {
            phoneAnimation.start();
        }
        screenStatus = ScreenStatus.PrevCall;
        // The single contact is wrapped in a list because the player's playList takes a list;
        // DelayedCallAction is handed to it as the completion argument.
        List<ResultContact> result = new ArrayList<ResultContact>();
        result.add(contact);
        ContactVoicePlayer.getInstance().playList(result, audioEnabled, new DelayedCallAction(this));
    }

    /**
     * Choose right person from the list
     * @param result
     */
    private void showConfirmStatus(List result) {
        Log.d("VoiceCallController", "gotoConfirmStatus");
        hideStatusViews();
        // The caller's list is copied, so the adapter holds its own list and later changes to the
        // engine's list do not reach it.
        List results = new ArrayList();
        results.addAll(result);
        if (!isConfirmShown()) {
            confirmShown = true;
            View v  = confirmStub.inflate();
            confirmStub = null;

            confirmView = v.findViewById(R.id.view_confirm);
            confirmListView = (ListView) v.findViewById(R.id.list_view);
            // setOverScrollMode exists only from API level 9, hence the version check before
            // calling it.
            if (PhoneBookUtils.getSDKVersion() >= 9) {
                confirmListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
            confirmAdapter = new ContactResultAdapter(context);
            confirmListView.setAdapter(confirmAdapter);
            confirmListView.setOnItemClickListener(itemClickListener);

            confirmCancelButton = v.findViewById(R.id.btn_confirm_cancel);
            confirmCancelButton.setOnClickListener(cancelClickListener);
        }
        // Items are replaced on every call, so a second set of results overwrites the first.
        confirmAdapter.setItems(results);
        confirmView.setVisibility(View.VISIBLE);
        screenStatus = ScreenStatus.Confirm;
        // 30 seconds timeout
        timer.start(30 * 1000L);
        ContactVoicePlayer.getInstance().playRaw(R.raw.find_multiply_guys_choose_one_please, audioEnabled, null);
    }

    private void showFailedStatus(String failMessage) {
        Log.d("VoiceCallController", "gotoFailedStatus");
        hideStatusViews();
        // The failure text reuses the first view's title instead of a separate view.
        firstTitleView.setText(failMessage);
        firstView.setVisibility(View.VISIBLE);
        voiceEngine.setVoiceType(ProtocolContacts.VoiceType.Type_Dial);
        ContactVoicePlayer.getInstance().playRaw(R.raw.on, audioEnabled, new ClearStateAction(this));
        screenStatus = ScreenStatus.Failed;
    }

    private void showNoNetworkStatus() {
        Log.d("VoiceCallController", "gotoNoNetworkStatus");
        // This screen inflates its stub before hideStatusViews, so hideStatusViews also hides
        // noNetworkView, and the next line then shows it again.
        if (!isNoNetworkShown()) {
            noNetworkShown = true;
            View v = noNetworkStub.inflate();
            noNetworkStub = null;
            noNetworkView = v.findViewById(R.id.view_no_network);
        }
        hideStatusViews();
        noNetworkView.setVisibility(View.VISIBLE);
        screenStatus = ScreenStatus.NoNetwork;
    }

    private void showRetryEndStatus() {
        Log.d("VoiceCallController", "gotoRetryEndStatus");
        // The status is set before closing, so the hide() call during the close publishes nothing.
        screenStatus = ScreenStatus.RetryEnd;
        closeAndShowToast(context.getString(R.string.voice_call_retry_failed));
    }

    /**
     * Hide all status views
     */
    private void hideStatusViews() {
        firstView.setVisibility(View.GONE);
        logoView.setVisibility(View.GONE);
        micIndicator.stopAll();
        if (isPrevCallShown()) {
            prevCallView.setVisibility(View.GONE);
            if (phoneAnimation.isRunning()) {
                phoneAnimation.stop();
            }
        }
        if (isConfirmShown()) {
            confirmView.setVisibility(View.GONE);
        }
        if (isNoNetworkShown()) {
            noNetworkView.setVisibility(View.GONE);
        }
    }

    private void closeAndShowToast(String toastMessage) {
        Log.d("VoiceCallController", "closeAndShowToast");
        // The engine is reset at once, but END_CALL is only sent after 2000 ms, so the window
        // stays up while the toast starts.
        voiceEngine.reset();
        Message msg = Message.obtain();
        msg.what = END_CALL;
        Toast.makeText(context, toastMessage, 2000).show();
        handler.sendMessageDelayed(msg, 2000L);
    }

    @Override
    public View getView() {
        return rootView;
    }

    private boolean isConfirmShown() {
        return confirmShown;
    }

    private boolean isPrevCallShown() {
        return prevCallShown;
    }

    private boolean isNoNetworkShown() {
        return noNetworkShown;
    }

    /**
     * After the first call the callback is null, so a second call still unsubscribes and stops
     * playback but no longer closes the window.
     */
    private void closeWindow() {
        Log.d("VoiceCallController", "closeWindow");
        unregisterEventListener();
        ContactVoicePlayer.getInstance().stopPlaying();
        if (callback != null) {
            callback.closeWindow();
            callback = null;
        }
    }

    private void close(boolean close) {
        Log.d("VoiceCallController", "close");
        timer.stop();
        // close=true publishes 352 and false publishes 336, the same two ids hide() chooses
        // between.
        if (close) {
            eventCenter.publish(TOPIC_VOICEENGINE, 352, 0, 0, null);
        } else {
            eventCenter.publish(TOPIC_VOICEENGINE, 336, 0, 0, null);
        }
        closeWindow();
        // ReleaseCallTask runs 500 ms after the window has been asked to close.
        Handler handler = this.handler;
        Runnable r = new ReleaseCallTask(this);
        handler.postDelayed(r, 500L);
    }

    private void dialContact(ResultContact contact) {
        voiceEngine.dial(contact);
    }

    public void onSearchResult(List results) {
        // A null or empty list counts as a failed attempt and goes through the retry limit.
        if (results == null || results.size() == 0) {
            increaseRetryCount();
            if (canRetry()) {
                showFailedStatus(context.getString(R.string.voicecall_no_results));
            } else {
                showRetryEndStatus();
            }
        } else {
            // A successful search clears the retry count, so the limit counts only consecutive
            // empty results.
            resetRetryCount();
            if (results.size() == 1) {
                // The raw list is cast per element, so every entry must be a ResultContact.
                selectedContact = (ResultContact) results.get(0);
                showPrevCallStatus(selectedContact);
            } else {
                showConfirmStatus(results);
            }
        }
    }

    private void unregisterEventListener() {
        if (eventCenter != null) {
            // Only the voice-engine topic is unsubscribed, matching the single topic passed to
            // subscribe.
            eventCenter.unsubscribe(new String[] { TOPIC_VOICEENGINE }, this);
        }
    }

    private void registerEventListener() {
        // The service is fetched by the string key "EventCenter" and cast, so a missing or
        // different registration fails here during construction.
        eventCenter = (EventCenter) ServiceLocator.get("EventCenter");
        eventCenter.subscribe(this, new String[] { TOPIC_VOICEENGINE });
    }

    /**
     * Callback for publish message
     */
    @Override
    public void onTPFEvent(String topic, int eventId, int param1, int param2, Object data) {
        // Events on other topics, and ids other than 272 and 288, are ignored.
        if (TOPIC_VOICEENGINE.equals(topic)) {
            switch (eventId) {
                case 272:
                    handleEngineStatus(param1, param2, data);
                    break;
                case 288:
                    updateMicVolume(param1);
                    break;
            }
        }
    }

    /**
     * Handle engine status
     */
    private void handleEngineStatus(int param1, int param2, Object data) {
        // The decision uses the engine's current status, not the event's parameters, which this
        // method ignores.
        IVoiceEngine.Status engineStatus = voiceEngine.getStatus();

        if (engineStatus == IVoiceEngine.Status.STATUS_REMOTE_RECOGNIZING) {
            showWaitingStatus();
        } else if (engineStatus == IVoiceEngine.Status.STATUS_REMOTE_RECOGNIZE_RETURN) {
            List results = voiceEngine.getResults();
            if(results == null){
                // A null result list becomes an empty list so that onSearchResult counts it as a
                // failed attempt.
                results = new ArrayList();
            }
            onSearchResult(results);
        } else if (engineStatus == IVoiceEngine.Status.STATUS_IDLE) {
            // An idle engine closes the window directly, without publishing 336 or 352 and without
            // posting ReleaseCallTask.
            closeWindow();
        }
    }

    private void updateMicVolume(int param1) {
        micIndicator.setVolume(param1);
    }

    @Override
    public void setCallback(LightScreenCallback callback) {
        this.callback = callback;
    }

    @Override
    public WindowManager.LayoutParams getLayoutParams() {
        // The no-network screen gets centerOverlayParams; every other status gets
        // centerNotFocusableParams.
        return isNoNetworkStatus() ? WindowParams.centerOverlayParams
                : WindowParams.centerNotFocusableParams;
    }

    public boolean isNoNetworkStatus() {
        return screenStatus == ScreenStatus.NoNetwork;
    }

    @Override
    public void show() {
        Log.d("VoiceCallController", "onShowed");
        // Only the no-network screen plays a sound on show; ResetCallAction is handed to the
        // player as its completion argument.
        if (isNoNetworkStatus()) {
            ContactVoicePlayer.getInstance().playRaw(R.raw.turn_on_network_please, audioEnabled,
                   new ResetCallAction(this));
        }
    }

    @Override
    public void hide() {
        Log.d("VoiceCallController", "onHided");
        // A GoCall status is reset to Normal and publishes 352, RetryEnd publishes nothing, and
        // every other status publishes 336.
        if (screenStatus == ScreenStatus.GoCall) {
            screenStatus = ScreenStatus.Normal;
            eventCenter.publish(TOPIC_VOICEENGINE, 352, 0, 0, null);
        } else if (screenStatus != ScreenStatus.RetryEnd) {
            eventCenter.publish(TOPIC_VOICEENGINE, 336, 0, 0, null);
        }
    }

    private void closeNoNetworkWindow() {
        Log.d("VoiceCallController", "closeNoNetworkWindow");
        // NoNetworkCloseTask is posted on the root view with a 10 ms delay rather than run inline.
        getView().postDelayed(new NoNetworkCloseTask(this), 10L);
    }

    private void resetRetryCount() {
        retryCount = 0;
    }

    /**
     * Called only for empty results in onSearchResult.
     */
    private void increaseRetryCount() {
        retryCount++;
    }

    private boolean canRetry() {
        // True while fewer than retryLimit consecutive empty results have been seen; see the trace
        // on retryCount.
        return retryCount < retryLimit;
    }
}
