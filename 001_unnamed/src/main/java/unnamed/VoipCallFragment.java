/*
 * Call screen with mic, speaker and hangup controls that can switch to an idle state and count
 * down to running a supplied callback. Commands arrive either as handleEvent action codes or as
 * named events from the EventCenter, which it joins in onCreate and leaves in onDestroy. Both
 * paths drive CallFragmentHandler through mHandler: message 1000 runs the countdown, 1001
 * refreshes the idle layout and 1003 follows room readiness. Views are bound in onCreateView, and
 * viewPrepared guards updates that arrive earlier; idleMode and promptText are stored so they can
 * be applied once the views exist.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.voip.controller.VoipMainActivity;

public class VoipCallFragment extends BaseCallFragment implements EventListener2 {

    /**
     * Initializers run in textual order, so the six actions get codes 601 to 606; reordering them
     * changes the codes that senders must use.
     */
    public static int eventCodeBase = 600;
    public static final int ACTION_AUTO_CHANGE_SYS_CALL = ++eventCodeBase;
    public static final int ACTION_UPDATE_IDLE_LAYOUT = ++eventCodeBase;
    public static final int ACTION_CANCEL_AUTO_CHANGE = ++eventCodeBase;
    public static final int ACTION_SHOW_PROMPT_TOAST = ++eventCodeBase;
    public static final int ACTION_SHOW_SPEAKER_BUTTON = ++eventCodeBase;
    public static final int ACTION_SHOW_TIP = ++eventCodeBase;

    /**
     * This class only ever sets these two flags to true, so once a countdown is cancelled or a new
     * call arrives, later 1000 messages stop at their first check.
     */
    boolean callCanceled = false;
    boolean newInCall = false;
    boolean viewPrepared = false;
    /**
     * A negative value means no countdown is running; startAutoChange starts one only in that
     * state.
     */
    int autoChangeCountdown = -1;
    TextView promptTextView;
    private ImageView extraButton;
    Runnable autoChangeCallback;
    /**
     * Delay between countdown passes, computed in startAutoChange from the prompt length and the
     * count.
     */
    int autoChangeIntervalMs;

    private TextView headerTextView;
    private TextView statusTextView;
    private View micContainer;
    private ImageView hangupButton;
    private View speakerContainer;

    String promptText = "";
    private boolean idleMode = false;
    ThemeManager.Theme theme = null;
    private boolean isVideoInviteDirect = false;
    private String phoneNumber = "";
    int phoneUuid = -1;
    private CallInfoHelper callInfoHelper;
    private HiddenViewController callViewHelper;
    private EventCenter mEventCenter;
    public String[] eventNames = new String[] {
            "EVENT_NEW_IN_CALL", "EVENT_CANCEL_AUTO_CHANGE_SYS_CALL", "EVENT_OUTCALL_ROOMREADY"
    };


    /**
     * Built with Handler's default constructor, so messages run on the thread that constructs the
     * fragment.
     */
    Handler mHandler = new CallFragmentHandler(this);

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        readIntentFlags();
        setContentView(2130903276);
        // registerEvents uses mEventCenter, so the lookup must come first.
        this.mEventCenter = ((EventCenter)ServiceLocator.getService("EventCenter"));
        registerEvents(true);
    }

    private void readIntentFlags() {
        Intent intent = getIntent();
        if (intent != null) {
            isVideoInviteDirect = intent.getBooleanExtra("extra_is_video_invite_direct", false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        int promptId = getStatePromptRes();
        callLayout.getCallInfoDisplayLayout().setStatePrompt(promptId);
        doPopupAnimation();
    }

    protected void doPopupAnimation() {
        getActivity().setTheme(2131689689);
        getActivity().overridePendingTransition(2130968584, 2130968585);
    }

    @Override
    public void onStart() {
        super.onStart();
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("extra_is_speaker_on")) {
                setViewSelectable(R.id.ui, intent.getBooleanExtra("extra_is_speaker_on", false));
            }
            if (intent.hasExtra("extra_is_mic_on")) {
                setViewSelectable(R.id.ud, intent.getBooleanExtra("extra_is_mic_on", false));
            }
        }
        updateIdleLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        callInfoHelper.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        this.headerTextView = ((TextView)root.findViewById(R.id.nm));
        this.callInfoHelper = new CallInfoHelper(root.findViewById(R.id.aq7));
        this.callInfoHelper.attachView(root.findViewById(R.id.ue));
        this.promptTextView = ((TextView)root.findViewById(R.id.n7));
        this.statusTextView = ((TextView)root.findViewById(R.id.n4));
        this.micContainer = root.findViewById(R.id.ud);
        this.hangupButton = ((ImageView)root.findViewById(R.id.l0));
        this.speakerContainer = root.findViewById(R.id.ui);
        this.extraButton = ((ImageView)root.findViewById(R.id.tt));
        this.promptTextView.setText(promptText);

        viewPrepared = true;
        // Applies an idle state that was requested before the views existed, for example by
        // ShowIdleStateRunnable.
        setIdleMode(idleMode);

        extraButton.setOnClickListener(this);
        callViewHelper = new HiddenViewController((VoipMainActivity)getActivity(), root);
        // With no intent, the uuid stays 0 and the number stays empty; a missing phone_number
        // extra makes phoneNumber null.
        phoneUuid = 0;
        phoneNumber = "";
        Intent intent = getIntent();
        if (intent != null) {
            phoneUuid = intent.getIntExtra("phone_uuid", 0);
            phoneNumber = intent.getStringExtra("phone_number");
        }

        callLayout.getCallInfoDisplayLayout();
        theme = ThemeManager.getCallThemeById(phoneUuid);
        // When the contact has flag 8 and the engine is placing an outgoing call, a theme is found
        // (by number if none matched the uuid), stamped with the current time and applied, with 0
        // standing in when no theme is found.
        if (ContactEngine2.getInstance().hasWecallFlag(phoneUuid, 8)) {
            Log.d("asmith", "changetheme due to self config", phoneNumber);
            if (VoipMainEngine.getInstance().isOutCalling) {
                if (theme == null) {
                    theme = ThemeManager.getInstance().getThemeByNumber(phoneNumber);
                }
                long ts = ThemeManager.getCurrentTime();
                ThemeManager.getInstance().setStamp(phoneNumber, ts);
                Log.d("asmith", "sendDueToOutCall", theme);
                ThemeManager.getInstance().applyTheme(phoneUuid,
                        theme != null ? theme.themeId : 0,
                        ts);
            }
        } else if (theme != null) {
            VoipUtil.showVoipTip(2, 2131429287);
        }
        return root;
    }

    public void startAutoChange(Runnable callback, int lengthOfPrompt, int count) {
        // Idle mode is posted first, whatever the arguments, so even a rejected request still
        // switches the screen to idle.
        ThreadPool.runOnUiThread(new ShowIdleStateRunnable(this));

        // Non-positive arguments are only logged, and a countdown already at zero or above is left
        // running with its original callback.
        if (lengthOfPrompt <= 0 || count <= 0) {
            Log.w(TAG, new Object[]{"autoChangeSysCall bad lengthOfPrompt: ", lengthOfPrompt, count});
        } else if (autoChangeCountdown < 0) {
            autoChangeCallback = callback;
            autoChangeCountdown = count;
            // Example: count 5 and length 3 give (1000 / 5) × 3 = 600 ms; passes show 5 to 0 and
            // the callback runs on the seventh pass, 3600 ms after the first. Integer division
            // makes a count above 1000 give a delay of 0.
            autoChangeIntervalMs = (1000 / count) * lengthOfPrompt;
            mHandler.sendEmptyMessage(1000);
            Log.d(TAG, "MSGCODE_AUTO_CHANGE_SYS_CALL_COUNT start");
        }
    }

    final void refreshStatusText() {
        if (statusTextView != null) {
            statusTextView.setText(getStatePromptRes());
        }
    }

    /**
     * idleMode is saved before the check, so a call made before onCreateView still takes effect
     * when the views are bound.
     */
    final void setIdleMode(boolean idle) {
        idleMode = idle;
        if (!viewPrepared) {
            Log.w(TAG, "not prepared");
            return;
        }
        updateIdleLayout();
        if (idle) {
            micContainer.setVisibility(View.INVISIBLE);
            speakerContainer.setVisibility(View.INVISIBLE);
            hangupButton.setImageResource(2130838897);
            hangupButton.setBackgroundResource(2130837592);
            promptTextView.setVisibility(View.VISIBLE);
            statusTextView.setText(getIdleStatusText());
        } else {
            micContainer.setVisibility(View.VISIBLE);
            speakerContainer.setVisibility(View.VISIBLE);
            hangupButton.setImageResource(2130838211);
            hangupButton.setBackgroundResource(2130837596);
            promptTextView.setVisibility(View.GONE);
            statusTextView.setText(getStatePromptRes());
        }
    }

    /**
     * A no-response state takes priority over a direct video invite; otherwise the default prompt
     * is used.
     */
    private int getStatePromptRes() {
        int resId;
        if (VoipMainEngine.getInstance().isNoResp()) {
            resId = 2131429100;
        } else if (isVideoInviteDirect) {
            resId = 2131429280;
        } else {
            resId = 2131429099;
        }
        return resId;
    }

    final void updateIdleLayout() {
        if (statusTextView != null) {
            int idleNotifyType = IdleNotifyController.getInstance().getIdleCount();
            Log.d(TAG, "updateVoipIdleNotifyLayout type: ", idleNotifyType);
            // Types 2, 3 and 4 share one text and type 1 gets another; any other type leaves the
            // status text unchanged.
            if ((3 == idleNotifyType) || (4 == idleNotifyType) || (2 == idleNotifyType)) {
                statusTextView.setText(2131429101);
            } else if (1 == idleNotifyType) {
                statusTextView.setText(2131429120);
            }
        }
        // callInfoHelper is created in onCreateView, so this call depends on the view having been
        // built.
        callInfoHelper.updateIdleLayout();
    }

    private String getIdleStatusText() {
        String result;
        int voipErrorCode = VoipMainEngine.getInstance().getErrCode();
        // Both -9012 and -9006 map to the same string, and any other error code falls back to the
        // default text.
        if (voipErrorCode == 6201) {
            result = getString(2131429120);
        } else if (voipErrorCode == -9012) {
            result = getString(2131429129);
        } else if (voipErrorCode == -9006) {
            result = getString(2131429129);
        } else {
            result = getString(2131429122);
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping this view cancels the countdown for good and reports it only if a pass was
            // still pending.
            case R.id.nm:
                if (mHandler.hasMessages(1000)) {
                    Log.d("asmith", "autochangesyscall but clicked");
                    StatReporter.report(563, 3, 1);
                }
                callCanceled = true;
                mHandler.removeMessages(1000);
                break;
            case R.id.l0:
            case R.id.zc:
            case R.id.zf:
                // These three controls only report when a countdown is pending; they leave it
                // running and let super.onClick handle the click.
                if (mHandler.hasMessages(1000)) {
                    Log.d("asmith", "autochangeSyscall but canceled");
                    StatReporter.report(674, 3, 1);
                }
                break;
            default:
                break;
        }
        super.onClick(v);
    }

    @Override
    public void handleEvent(int event, Runnable runable, Object... param) {
        if (event == ACTION_AUTO_CHANGE_SYS_CALL) {
            // Needs two Integer params, prompt length then count; a null element fails when it is
            // unboxed.
            if (param == null || param.length < 2) {
                throw new IllegalArgumentException("params null!!");
            } else {
                startAutoChange(runable, (Integer)param[0], (Integer)param[1]);
            }
        } else if (event == ACTION_CANCEL_AUTO_CHANGE) {
            callCanceled = true;
            mHandler.removeMessages(1000);
        } else if (event == ACTION_SHOW_PROMPT_TOAST) {
            CallManager.getInstance().setSubstatePrompt(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131429122));
        } else if (event == ACTION_SHOW_SPEAKER_BUTTON) {
            setSpeakerButtonVisible(true);
        } else if (event == ACTION_UPDATE_IDLE_LAYOUT) {
            // The layout refresh is posted, so it runs on mHandler's thread and also schedules the
            // 45-second end-call message.
            mHandler.sendEmptyMessage(1001);
        } else if (event == ACTION_SHOW_TIP) {
            // Only a non-null String first param is shown; anything else is ignored without error.
            if (param != null && param.length > 0 && param[0] != null) {
                if (param[0] instanceof String) {
                    VoipUtil.showVoipText(3, (String)param[0]);
                }
            }
        } else {
            // Other codes go to the base handler with the event and runnable only; params are not
            // forwarded.
            super.handleEvent(event, runable);
        }
    }

    private void setSpeakerButtonVisible(boolean show) {
        // The button appears only when DebugConfig.featureEnabled is also on.
        if (show && DebugConfig.featureEnabled) {
            extraButton.setVisibility(View.VISIBLE);
        } else {
            extraButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Events stay registered until onDestroy, so messages may still be handled after the view
        // is gone; refreshStatusText checks for a null view.
        registerEvents(false);
        if (callViewHelper != null) {
            callViewHelper.release();
            callViewHelper = null;
        }
    }

    public void registerEvents(boolean add) {
        if (add) {
            // register takes the listener first and unregister takes the names first; the same
            // eventNames array is used for both.
            mEventCenter.register(this, eventNames);
            return;
        } else {
            mEventCenter.unregister(eventNames, this);
        }
    }

    @Override
    public void onTPFEvent(String tag, int event, int errorCode, int param1, Object object) {
        // A new incoming call and a cancel event both stop the countdown at once and set the flag
        // that keeps later passes from continuing it.
        if (StringUtils.equals(tag, "EVENT_NEW_IN_CALL")) {
            Log.d(TAG, "asmith newIncall");
            newInCall = true;
            mHandler.removeMessages(1000);
        } else if (StringUtils.equals(tag, "EVENT_CANCEL_AUTO_CHANGE_SYS_CALL")) {
            Log.d(TAG, "onTPFEvent EVENT_CANCEL_AUTO_CHANGE_SYS_CALL");
            callCanceled = true;
            mHandler.removeMessages(1000);
        } else if (StringUtils.equals(tag, "EVENT_OUTCALL_ROOMREADY")) {
            // Room readiness is handled through the handler, which may notify the peer about
            // themes before refreshing the status text.
            mHandler.sendEmptyMessage(1003);
        }
    }

    @Override
    public boolean useCustomBackground() {
        return true;
    }
}
