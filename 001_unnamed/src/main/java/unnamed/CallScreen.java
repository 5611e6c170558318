/*
 * Runs the in-call screen of a voice/video call: it builds the call info, control and video views,
 * turns numbered engine events from handleEvent into view, theme, shake and timer changes, and
 * switches the layout between a normal mode, an expanded video-talk mode and an expanded share
 * mode. Call duration lives in a static OnCallHelper shared by every instance. The start time and
 * suspend flag are copied into the host intent so a recreated screen resumes the same timer state.
 * mHandler carries delayed idle, hint and click-unlock messages. The flags videoTalkExpanded,
 * shareExpanded and idleViewHidden keep the mode transitions from running twice or overlapping.
 * Signal-level callbacks feed a top tip and a rate-limited bad-network toast.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.pb.camera.controller.GalleryPageActivity;
import com.tencent.pb.camera.controller.MMCameraActivity;
import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.contact.view.PhotoImageView;
import com.tencent.wecall.voip.controller.VoipMainActivity;
import com.tencent.wecall.voip.video.FacetimeLayout;
import com.tencent.wecall.voip.video.VideoStatusManager;
import com.tencent.wecall.voip.view.BaseCallControlLayout;
import com.tencent.wecall.voip.view.CallFragmentLayout;
import com.tencent.wecall.voip.view.CallInfoDisplayLayout;
import com.tencent.wecall.voip.view.SignalIconView;
import com.tencent.wecall.voip.view.VoipButton;
import com.tencent.wecall.voip.view.VoipCallAssistLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话屏幕
 */
@SuppressLint("NewApi")
public class CallScreen extends BaseCallFragment implements SignalIconView.ISignalLevelChangedListener {

    private static final String TAG = "OnCallFragment";

    /**
     * Static, so one helper is shared by every instance. onActivityCreated replaces it and
     * stopCallingTimer sets it to null. The suspend, resume and pause paths act on whatever helper
     * is current, which may belong to another instance.
     */
    private static OnCallHelper onCallHelper;

    TextView statePromptView;

    private BaseCallControlLayout callControlLayout;

    private CallFragmentLayout rootView;

    /** The root layout as the idle-view animations reach it (info panel and control row). */
    CallFragmentLayout callInfoPanel;

    private TextView endCallBtnView;

    private TextView speakerBtnView;

    private static boolean LOG_DEBUG;

    private PhotoImageView mAvatarView;

    private TextView mContactView;

    private TextView mContactInfoView;

    /**
     * Set by stopCallingTimer and cleared by startCallingTimer. While it is true, setPromptText
     * drops every prompt update.
     */
    private boolean timerStopped;

    /**
     * Mirrored into the intent extra extra_suspend_calling_timer by suspendCallingTimer and
     * resumeCallingTimer, so startCallingTimer on a recreated screen suspends the new helper
     * again.
     */
    private boolean callingTimerSuspended = false;

    /** The shared helper as created by this instance, or null before onActivityCreated. */
    private OnCallHelper ownCallHelper;

    TextView recordingTipView = null;

    public ImageView shareGuideButton;

    /**
     * Taken from the call info layout and possibly null. The local shake methods return early when
     * shakeMaskAnimationView is null.
     */
    private View shakeMaskWrapper = null;
    private View shakeMaskView = null;
    private View shakeMaskAnimationView = null;

    /**
     * Result of the last facetimeLayout.startVideo call. stopLocalVideo clears it, and
     * stopLocalVideoIfNeeded does nothing while it is false.
     */
    boolean videoStarted = false;

    VoipButton mVideoTalkBtn;

    VoipButton telephoneBtn;

    FacetimeLayout facetimeLayout;

    VoipButton mVideoShareBtn;

    VoipButton mBgMusicBtn;

    // video call interface controls
    private RelativeLayout assistContainer;

    View videoShareTipView;

    RelativeLayout shareTipsLayout;

    private TextView promptTextView;

    ImageView idleIndicatorView;

    VoipCallAssistLayout callAssistLayout;

    RelativeLayout bottomControlLayout;

    private HiddenViewController voipBridge;

    private boolean pendingShareGuide = false;

    VoipButton m3DTalkBtn;

    Handler mHandler = new FragmentMessageHandler(this);

    /**
     * Set by event 503 and cleared by event 504. While it or localVideoClosed is true,
     * setVideoCtrlBtnVisibility forces the video buttons GONE, refreshThemeIfNeeded does nothing
     * and showVideoShareGuide hides the guide instead of showing it.
     */
    boolean peerVideoClosed = false;

    /**
     * Set by event 502 and cleared by event 501. It has the same blocking effects as
     * peerVideoClosed.
     */
    private boolean localVideoClosed = false;

    /**
     * An offset inside the share button; getShareButtonLocation adds the button's window position
     * to it.
     */
    PointF shareTouchPoint = new PointF();

    private View.OnTouchListener shareTouchListener = new BigViewTouchListener(this);

    private View.OnClickListener mClickListener = new OnCallClickListener(this);

    private View.OnLongClickListener longClickListener = new OnCallLongClickListener(this);

    /**
     * True while the layout is in video-talk mode. Together with shareExpanded it lets
     * updateVideoLayout and updateShareVideoView run each transition once and refuse to enter one
     * mode while the other is active.
     */
    boolean videoTalkExpanded = false;

    private boolean shareExpanded = false;

    /**
     * 0 means unlocked. Otherwise it holds the tag of the action canClicked accepted first,
     * negated when that action was an open.
     */
    int clickLockTag = 0;

    int clickLockCount = 0;

    // taps on the call screen within 2.5 s (TouchGestureListener)
    int tapCount = 0;

    boolean controlHidden = false;

    private boolean idleViewHidden = false;

    private DragController.TouchListener touchListener = new TouchGestureListener(this);

    /**
     * Message codes on mHandler. VIEW_IDLE goes 5 s after restartContentViewIdle and SHARE_IDLE 5
     * s after restartShareControlViewIdle; cancelIdleTimers removes both. SHARE_HINT_IDLE goes 5 s
     * after entering share mode with remote share on and the local side idle. CLICK_UNLOCK goes
     * 1.6 s after canClicked takes the lock.
     */
    private static final int VIEW_IDLE = 10000;

    private static final int SHARE_HINT_IDLE = 10003;

    private static final int SHARE_IDLE = 10001;

    private static final int CLICK_UNLOCK = 10004;

    /**
     * Uptime in milliseconds until which onSignalLevelChanged ignores changes. Event 513 and
     * entering video-talk mode on a connected network move it 3000 ms ahead.
     */
    private long tipSuppressUntil = 0L;

    // the bad-network toast may only show 10s after the signal was last good
    private long badNetTipTime = SystemClock.uptimeMillis() + 10000L;

    /**
     * Armed by a good signal level and cleared once the bad-network toast shows, so at most one
     * toast appears per drop from good to bad. It starts false, so no toast can appear before the
     * first good level.
     */
    private boolean badNetTipPending = false;

    /**
     * The layout set here is what super.onCreateView returns. onCreateView casts that result to
     * CallFragmentLayout, so the layout root must be of that type.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("onFinishInflate", "oncallfragment oncreate");
        setContentView(R.layout.call_screen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        rootView = (CallFragmentLayout) super.onCreateView(inflater, container, savedInstanceState);
        callInfoPanel = rootView;

        // All call-info views come from the layout's CallInfoDisplayLayout. Only the state prompt
        // view is required; the signal view and the shake views may be absent.
        final CallInfoDisplayLayout callInfo = rootView.getCallInfoDisplayLayout();

        mAvatarView = callInfo.getHeadPortraitView();
        mContactView = callInfo.getContactView();
        mContactInfoView = callInfo.getContactInfo();
        statePromptView = callInfo.getStatePromptView();
        SignalIconView signalIconView = (SignalIconView) callInfo.getSignalView();
        if (signalIconView != null) {
            signalIconView.setSignalLevelChangedListener(this);
        }
        shakeMaskWrapper = callInfo.getShakeMaskViewWrapper();
        shakeMaskView = callInfo.getShakeMaskView();
        shakeMaskAnimationView = callInfo.getShakeMaskAnimationView();
        // A layout without a state prompt fails here, during view creation, rather than later
        // inside setPromptText, which writes to this view unchecked.
        if (statePromptView == null) {
            throw new IllegalArgumentException(
                    "The CallInfoDisplayLayout statePromptId attribute is required and"
                            + " must refer to a valid TextView.");
        }

        callControlLayout = (BaseCallControlLayout) rootView.findViewById(R.id.call_control);

        endCallBtnView = (TextView) rootView.findViewById(R.id.btn_call_down);
        // The end-call button starts disabled. onStart sets it from the extra_syscall_end extra,
        // which defaults to true, and events 505 and 506 switch it on and off.
        setEndCallEnabled(false);
        speakerBtnView = (TextView) rootView.findViewById(R.id.btn_speaker);

        endCallBtnView.setOnClickListener(this);
        speakerBtnView.setOnClickListener(this);

        shareGuideButton = (ImageView) rootView.findViewById(R.id.share_guide_button);
        shareGuideButton.setOnClickListener(this);
        // The guide button stays wired for clicks but is hidden while the debug flag is off.
        if (!DebugConfig.shareGuideEnabled) {
            shareGuideButton.setVisibility(View.GONE);
        }

        // Assumes the host is a VoipMainActivity; any other host throws ClassCastException here.
        // onDestroy releases the bridge.
        voipBridge = new HiddenViewController((VoipMainActivity) getHostActivity(), rootView);

        assistContainer = (RelativeLayout) rootView.findViewById(R.id.video_control_assist_layout);
        bottomControlLayout = (RelativeLayout) rootView.findViewById(R.id.bottom_control);
        // Must run before the facetimeLayout check below and before any video method, because it
        // assigns facetimeLayout, the buttons and the assist layout.
        initVideoControls();
        VoipEngineHolder.getVoipEngine().setForcedSignal(null, true);

        String contactInfo = getIntent().getStringExtra("phone_number");
        ThemeManager.Theme theme = ThemeManager.getOnCallTheme();

        // The saved theme is applied only when the call has the ability. save is false, so
        // applyTheme shows no theme tip during setup.
        if (theme != null && checkCallAbility()) {
            Log.d("theme_dev", "changetheme due to self config", contactInfo, theme);
            applyTheme(theme, false);
        }

        setupClickableViews(rootView);

        if (facetimeLayout != null) {
            facetimeLayout.setCaptureViewCreatedListener(new FacetimeLayoutTapListener(this));
        }

        return rootView;
    }

    /**
     * 设置可点击的控件
     */
    private void setupClickableViews(final View rootView) {
        // Every id here is optional; missing views are skipped. Found views are enabled and routed
        // to onClick, which gates the share entry on the peer's abilities.
        int views[] = {
                R.id.video_share_entry
        };
        for (int id : views) {
            View view = rootView.findViewById(id);
            if (view != null) {
                view.setEnabled(true);
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A helper left by an earlier instance is stopped first. ownCallHelper is still null at
        // this point, so stopCallingTimer does not skip it, and it resets the static field to
        // null.
        if (onCallHelper != null) {
            stopCallingTimer();
            onCallHelper = null;
        }

        Intent intent = getIntent();
        String extra_contact_info_url;
        if (intent != null) {
            extra_contact_info_url = intent.getStringExtra("extra_contact_info_url");
        } else {
            extra_contact_info_url = "";
        }

        // The helper is built from the contact-info URL extra, or from an empty string when there
        // is no intent. Recording it as this instance's own lets a later stopCallingTimer leave a
        // newer instance's helper alone.
        onCallHelper = new ContactOnCallHelper(this, extra_contact_info_url);
        ownCallHelper = onCallHelper;
        onCallHelper.init();

        // Needs onCallHelper to be non-null, which holds because it was just assigned.
        startCallingTimer();

    }

    @Override
    public void onStart() {
        super.onStart();

        Intent intent = getIntent();
        if (intent != null) {
            // The speaker and mic selection states are copied only when the extras exist, so a
            // missing extra keeps whatever state the views already have.
            if (intent.hasExtra("extra_is_speaker_on")) {
                setViewSelectable(R.id.btn_mute_2,
                        intent.getBooleanExtra("extra_is_speaker_on", false));
            }
            if (intent.hasExtra("extra_is_mic_on")) {
                setViewSelectable(R.id.btn_mute_1,
                        intent.getBooleanExtra("extra_is_mic_on", false));
            }
            setEndCallEnabled(intent.getBooleanExtra("extra_syscall_end", true));
        }

        // Any failure while passing the contact name and avatar to the helper is only logged.
        // getAvatarBitmap falls back to the default photo by itself.
        try {
            onCallHelper.setContactName(getContactName());
            onCallHelper.setAvatar(getAvatarBitmap());
        } catch (Exception e) {
            Log.w(TAG, "onStart init OnCallHelper err: ", e);
        }

    }

    @Override
    public void onResume() {
        // fadeInStatePrompt sets the guide button's alpha back to 1. A screen left with that
        // button faded, for example by the video-talk fade-out, gets the prompt faded in once on
        // resume.
        if (shareGuideButton != null && ViewAnimationUtils.getAlpha(shareGuideButton) != 1) {
            fadeInStatePrompt();
        }
        super.onResume();
        // Re-enables all four video-area buttons that event 512 or the video-talk transition may
        // have disabled.
        enableControlButtons();
        refreshThemeIfNeeded();
    }

    private void fadeInStatePrompt() {
        AnimatorSet set = new AnimatorSet();
        // Only the state prompt is animated, over 120 ms. The guide button's alpha jumps to 1 at
        // once.
        set.playTogether(ObjectAnimator.ofFloat(statePromptView, "alpha", 0.0F, 1.0F));
        set.setDuration(120).start();
        ViewAnimationUtils.setAlpha(shareGuideButton, 1.0F);
    }

    @Override
    public void onVoipServiceStopped() {
        super.onVoipServiceStopped();
        // Call time stops counting when the service stops, and later prompt text is ignored.
        stopCallingTimer();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (onCallHelper != null) {
            // The start time is written back into the intent so startCallingTimer on a recreated
            // screen continues the same call duration. Without it the duration would start from 0.
            long startTime = onCallHelper.getStartTime();
            Intent intent = getIntent();
            if (intent != null) {
                intent.putExtra("extra_on_call_start_time", startTime);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // When the app is not in the foreground and local video or share is still on, the user is
        // warned with a toast.
        if (!PhoneBookUtils.inPhonebook) {
            final VideoStatusManager instance = VideoStatusManager.getInstance();
            if (instance.isLocalVideoOn() || instance.isLocalShareOn()) {
                ToastUtil.showToastResId(R.string.voip_video_on_call_sys_callin_tip, 0);
            }
        }
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView");
        super.onDestroyView();

        // Order matters here. The timer stops first, then pending idle messages are removed, then
        // share and video stop with callEnd true so no layout transition runs on a view being
        // destroyed.
        stopCallingTimer();

        cancelIdleTimers();
        stopLocalShare(true);
        stopLocalVideo(true);
        if (facetimeLayout != null) {
            facetimeLayout.onDestroyView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bridge is released once and set to null, so a second onDestroy does nothing here.
        if (voipBridge != null) {
            voipBridge.release();
            voipBridge = null;
        }

        VideoStatusManager.getInstance().setRemoteVideoClose();
        stopVideo();
    }

    @Override
    public void onClick(View view) {
        // The video share entry is consumed without reaching super.onClick when checkAbility(4096)
        // or checkAbilityUnavailable(8192) returns true. Both checks return true when there is no
        // peer.
        if (view.getId() == R.id.video_share_entry) {
            if(checkAbility(4096)){
                return;
            }
            if(checkAbilityUnavailable(8192)){
                return;
            }
        }
        super.onClick(view);
    }

    View getContentView() {
        return rootView;
    }

    Bitmap getAvatarBitmap() {
        // Any failure, such as a drawable that is null or not a BitmapDrawable, falls back to the
        // bitmap of the default photo resource.
        Bitmap bit = null;
        try {
            bit = ((BitmapDrawable) mAvatarView.getDrawable()).getBitmap();
        } catch (Exception e) {
            Drawable tmp = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDrawable(R.drawable.photo_default_icon);
            bit = ((BitmapDrawable) tmp).getBitmap();
        }
        return bit;
    }

    String getContactInfoText() {
        return mContactInfoView.getText().toString();
    }

    void setPromptText(String text) {
        // Prompts are dropped after stopCallingTimer. facetimeLayout and promptTextView must be
        // set, which initVideoControls does during view creation.
        if (timerStopped) {
            return;
        }
        statePromptView.setText(text);
        promptTextView.setText(text);
        facetimeLayout.showVideoInfo();
        // DEBUG: show debug info
        if (DebugConfig.debugCmdEnabled) {
            // With debug commands on, the prompt text is replaced by a 128-byte buffer passed to
            // setAppCmd, decoded with the platform default charset.
            byte[] buffer = new byte[128];
            VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.setAppCmd(601, buffer, buffer.length);
            String status = new String(buffer);
            statePromptView.setText(status);
        }
    }

    private void startCallingTimer() {
        Log.d(TAG, "startCallingTimer");

        // Start time defaults to 0 when the intent or the extra is missing. The suspend flag keeps
        // its current value when the extra is absent.
        long start = 0L;
        Intent intent = getIntent();
        if (intent != null) {
            start = intent.getLongExtra("extra_on_call_start_time", 0);
            callingTimerSuspended = intent.getBooleanExtra("extra_suspend_calling_timer",
                    callingTimerSuspended);
        }
        timerStopped = false;
        onCallHelper.setStartTime(start);
        // A suspension recorded before recreation is applied to the new helper right after its
        // start time is set.
        if (callingTimerSuspended) {
            onCallHelper.suspendTimer();
        }
    }

    /**
     * timerStopped is set even without a helper, so setPromptText ignores later text. onCallHelper
     * is static; a helper created by another, newer instance is left alone. Otherwise it is set to
     * null in finally, even if stopTimer or init throws. Those exceptions are ignored.
     */
    private void stopCallingTimer() {
        Log.d(TAG, "stopCallingTimer");

        timerStopped = true;
        if (onCallHelper == null || (ownCallHelper != null && onCallHelper != ownCallHelper)) {
            return;
        }
        try {
            onCallHelper.stopTimer();
            onCallHelper.init();
        } catch (Exception e) {
        } finally {
            onCallHelper = null;
        }
    }

    /**
     * Stops whatever PlayerEngine is playing, including the theme sound that applyTheme starts.
     */
    public void releaseAudioRoute() {
         PlayerEngine.getInstance().stopPlayback();
    }

    public void refreshThemeIfNeeded() {
        // Does nothing while either side's video is closed or while CallState has flag 16.
        // Otherwise it reapplies the saved theme only when it is already downloaded, with save
        // false.
        if (!peerVideoClosed && !localVideoClosed) {
            if (CallState.getInstance().hasFlag(16)) {
                return;
            }
            ThemeManager.Theme lastTheme = ThemeManager.getOnCallTheme();
            if (lastTheme != null && lastTheme.isDownloaded()) {
                Log.d("theme_dev", "onResumeSet", lastTheme.themeId);
                applyTheme(lastTheme, false);
            }
        }
    }

    private void recordVoipDeviceStatus() {
        // Share takes precedence: when both local share and video are on, only -1204 is recorded.
        // When neither is on, nothing is recorded.
        if (VideoStatusManager.getInstance().isLocalShareOn()) {
            VoipEngineHolder.getVoipEngine().addVoipDeviceRecord(-1204);
        } else if (VideoStatusManager.getInstance().isLocalVideoOn()) {
            VoipEngineHolder.getVoipEngine().addVoipDeviceRecord(-1203);
        }
    }

    @Override
    public void handleEvent(final int event, final Runnable action, final Object... args) {
        try {
            Log.d(TAG, "processEvent", event);
            // For events 502 and 506 in the no-response state the call is ended first. The event
            // is still processed by the switch below.
            if (VoipMainEngine.getInstance().isNoResp() && (event == 502 || event == 506)) {
                Log.w(TAG, "isVoipPstnTypeDirectCall hold");
                VoipMainEngine.getInstance().endCall();
            }

            // View ids of the two mute buttons arrive as event codes too. They restart both idle
            // timers, which each do nothing outside their mode, and hide the share guide.
            if (event == R.id.btn_mute_1 || event == R.id.btn_mute_2) {
                restartContentViewIdle();
                restartShareControlViewIdle();
                hideVideoShareGuide();
            } else {
                switch (event) {
                    case 501:
                        // Event 501 reverses event 502: it clears flag 1 and localVideoClosed,
                        // shows the video controls again and resumes the timer.
                        CallState.getInstance().removeFlag(1);
                        localVideoClosed = false;
                        setVideoCtrlBtnVisibility(View.VISIBLE);
                        ViewUtils.setVisible(callAssistLayout, View.VISIBLE);
                        refreshThemeIfNeeded();
                        resumeCallingTimer();
                        break;
                    case 502:
                        // Event 502 marks the local side closed before setVideoCtrlBtnVisibility
                        // is called, so that call and every later one forces the video controls
                        // GONE. It also stops video and playback and suspends the timer.
                        CallState.getInstance().addFlag(1);
                        VoipHeartBeatManager.getInstance().setHeartBeatOpen(false, true);
                        localVideoClosed = true;
                        suspendCallingTimer();
                        showPromptResId(R.string.voip_video_on_call_close);
                        setVideoCtrlBtnVisibility(View.GONE);
                        ViewUtils.setVisible(callAssistLayout, View.GONE);
                        VideoStatusManager.getInstance().setRemoteVideoClose();
                        stopVideo();
                        releaseAudioRoute();
                        hideVideoShareGuide();
                        break;
                    case 503:
                        // Event 503 records device status before peerVideoClosed is set and video
                        // is stopped, so the record reflects the state at the moment the peer
                        // closed.
                        CallState.getInstance().addFlag(1);
                        VoipHeartBeatManager.getInstance().setHeartBeatOpen(false, false);
                        recordVoipDeviceStatus();
                        peerVideoClosed = true;
                        updateControlVisibility(View.GONE, peerVideoClosed, localVideoClosed);
                        releaseAudioRoute();
                        suspendCallingTimer();
                        showPromptResId(R.string.voip_video_on_call_reject_help_text);
                        VideoStatusManager.getInstance().setRemoteVideoClose();
                        stopVideo();
                        hideVideoShareGuide();
                        ViewUtils.setVisible(callAssistLayout, View.GONE);
                        break;
                    case 504:
                        // Event 504 reverses event 503 and shows the call info and controls again.
                        // updateControlVisibility hides callControlLayout because peerVideoClosed
                        // is now false.
                        CallState.getInstance().removeFlag(1);
                        peerVideoClosed = false;
                        setCallInfoVisibility(View.VISIBLE);
                        updateControlVisibility(View.VISIBLE, peerVideoClosed, localVideoClosed);
                        refreshThemeIfNeeded();
                        resumeCallingTimer();
                        ViewUtils.setVisible(callAssistLayout, View.VISIBLE);
                        break;
                    case 505:
                        setEndCallEnabled(true);
                        break;
                    case 506:
                        setEndCallEnabled(false);
                        break;
                    case 508:
                        showShakeTopGuide();
                        break;
                    case 509:
                        Log.d(TAG, "START_VOIP_SHAKE", args);
                        // Events 509 and 510 ignore missing or non-Integer arguments. The integer
                        // picks the target in startShake or stopShake.
                        if (args != null && args.length > 0 && args[0] instanceof Integer) {
                            int param = (Integer) args[0];
                            startShake(param);
                        }
                        break;
                    case 510:
                        Log.d(TAG, "STOP_VOIP_SHAKE", args);
                        if (args != null && args.length > 0 && args[0] instanceof Integer) {
                            int param = (Integer) args[0];
                            stopShake(param);
                        }
                        break;
                    case 511: {
                        // args[0] is cast without a check; a missing or wrong argument throws and
                        // is logged by the catch blocks below. The save flag defaults to true when
                        // there is no second argument.
                        int themeId = (Integer) args[0];
                        Log.d("theme_dev", "changebackground" + themeId);

                        ThemeManager.Theme theme = ThemeManager.getInstance().getThemeById(themeId);
                        if (theme != null && theme.isDownloaded()) {
                            boolean save = args.length > 1 ? (Boolean) args[1] : true;
                            applyTheme(theme, save);
                        } else {
                            Log.d("theme_dev", "change_background but why not downloaded??", themeId);
                        }
                        break;
                    }
                    case 512:
                        // Event 512 disables all five video-area buttons. onResume re-enables four
                        // of them through enableControlButtons; telephoneBtn is not among them.
                        ViewUtils.setEnabled(telephoneBtn, false);
                        ViewUtils.setEnabled(mVideoTalkBtn, false);
                        ViewUtils.setEnabled(mVideoShareBtn, false);
                        ViewUtils.setEnabled(mBgMusicBtn, false);
                        ViewUtils.setEnabled(m3DTalkBtn, false);
                        break;
                    case 513:
                        if (args != null && args.length > 0 && args[0] != null) {
                            if (args[0] instanceof String) {
                                // A String tip blocks signal-driven top tips for 3 s, so
                                // onSignalLevelChanged cannot overwrite it right away. It is shown
                                // in fading mode.
                                tipSuppressUntil = SystemClock.uptimeMillis() + 3000;
                                showTopTip((String) args[0], true);
                            }
                        }
                        break;
                    case 514:
                        showRecordingTip();
                        break;
                    case 515:
                        controlHidden = true;
                        // may run off the UI thread; on failure hide the control view through the handler
                        try {
                            rootView.getControlView().setVisibility(View.GONE);
                        } catch (Exception e) {
                            Log.w(TAG, "assert failed: non-ui, ", e);
                            mHandler.post(new HideControlViewRunnable(this));
                        }
                        break;
                    case 516:
                        // The guide is only marked pending here. maybeShowVideoShareGuide shows it
                        // at once unless a mode is expanded, in which case a later return to
                        // normal mode shows it.
                        pendingShareGuide = true;
                        maybeShowVideoShareGuide();
                        mVideoShareBtn.setEnabled(true);
                        break;
                    case 517:
                        releaseAudioRoute();
                        break;
                    case 518:
                        refreshThemeIfNeeded();
                        break;
                    default:
                        break;
                }
            }
        } catch (NullPointerException e) {
            ToastUtil.showToast("OnCallFragment processEvent NullPointerException!", 0);
            Log.w(TAG, "processEvent null err: ", e);
        } catch (Exception e) {
            Log.w(TAG, "processEvent err: ", e);
        }
    }

    private void applyTheme(ThemeManager.Theme theme, boolean save) {
        Log.d("theme_dev", "change theme to " + theme.themeId);
        // Theme changes are refused without call ability. Callers in this class already check it,
        // so this guards other paths.
        if (!checkCallAbility()) {
            Log.d("theme_dev", "He has no Ability");
            return;
        }
        Log.d("theme_dev", "change theme to " + theme.themeId, save);
        // The theme tip is shown only for saved changes, with the speaker on and this call
        // activity on top.
        if (save && VoipMainEngine.getInstance().isSpeakerOn() && isDefaultPhoneApp()) {
            VoipUtil.showVoipText(3,
                    PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.voip_outcall_theme_tip, theme.name));
        }
        rootView.setRootBg(theme.getBitmap());
        // The theme sound starts only if that file is not already playing and the theme manager is
        // not reloading. This avoids restarting the same sound on each refresh.
        if (!PlayerEngine.getInstance().isPlayingFile(theme.getSoundPath()) && !ThemeManager.getInstance().isReloading()) {
            PlayerEngine.getInstance().playFile(theme.getSoundPath(), false);
        }
    }

    public boolean isDefaultPhoneApp() {
        // An empty top-activity name counts as this call activity being on top.
        String cs = PhoneBookUtils.getTopActivityName();
        if (TextUtils.isEmpty(cs)) {
            return true;
        } else {
            return cs.equals(VoipMainActivity.class.getName());
        }
    }

    public void showPromptResId(final int resId) {
        String s = PhoneBookUtils.APPLICATION_CONTEXT.getString(resId);
        showPrompt(s);
    }

    public void showPrompt(String s) {
        // The text is stored in CallState even when setPromptText then drops it because the timer
        // has stopped.
        CallState.getInstance().setStatePromptText(s);
        setPromptText(s);
    }

    private void showTopTip(final String text, final boolean disappear) {
        // In fading mode a tip whose animation has started and not ended is left as it is, and the
        // new text is discarded. Otherwise the text is set and the shared alpha animation runs.
        // Non-fading mode cancels any animation and shows the text at full alpha.
        if (disappear) {
            if (facetimeLayout.getTopTipsView().getAnimation() != null
                    && facetimeLayout.getTopTipsView().getAnimation().hasStarted()
                    && !facetimeLayout.getTopTipsView().getAnimation().hasEnded()) {
            } else {
                facetimeLayout.getTopTipsView().setVisibility(View.INVISIBLE);
                facetimeLayout.getTopTipsView().setText(text);
                facetimeLayout.getTopTipsView().startAnimation(ShakeEngine.getAlphaAnimation());
            }
        } else {
            facetimeLayout.getTopTipsView().clearAnimation();
            facetimeLayout.getTopTipsView().setText(text);
            facetimeLayout.getTopTipsView().setVisibility(View.VISIBLE);
            ViewUtils.setAlpha(facetimeLayout.getTopTipsView(), 1f);
        }
    }

    final void dismissShakeGuide() {
        VoipUtil.cancelVoipTip(1);
    }

    /**
     * 显示摇一摇的悬浮窗
     */
    private void showShakeTopGuide() {
        Log.d(TAG, "showShakeTopGuide");
        // Besides showing the tip, the display count in the common config is read and written back
        // plus one, so the config records how often the guide was shown.
        VoipUtil.showVoipStringTip(1, R.drawable.call_tip_icon, R.string.voip_shake_hot_bar_shake_guide_upper,
                10000);
        // 显示次数+1
        int count = ConfigFactory.getInstance().getCommonConfig()
                .getInt("shake_top_guide_display_count", 0);
        ConfigFactory.getInstance().getCommonConfig().setInt("shake_top_guide_display_count", count + 1);
    }

    /**
     * 隐藏分享指南
     */
    final void hideVideoShareGuide() {
        Log.d(TAG, "hideVideoShareGuide");
        // Any running animation is cancelled and cleared before the view is hidden, so an
        // animation ending later cannot leave the guide on screen.
        if (facetimeLayout.getVideoShareGuideView().getAnimation() != null) {
            facetimeLayout.getVideoShareGuideView().getAnimation().cancel();
            facetimeLayout.getVideoShareGuideView().clearAnimation();
        }
        if (View.GONE != facetimeLayout.getVideoShareGuideView().getVisibility()) {
            facetimeLayout.getVideoShareGuideView().setVisibility(View.GONE);
        }
    }

    /**
     * 显示分享指南
     */
    private void maybeShowVideoShareGuide() {
        // Shows the pending guide only in normal mode and clears the pending flag. In an expanded
        // mode it stays pending for the next return to normal mode.
        if (pendingShareGuide && !videoTalkExpanded && !shareExpanded) {
            showVideoShareGuide(true);
            pendingShareGuide = false;
        }
    }

    /**
     * 清掉引导，不再显示
     */
    public static void clearVideoShareGuide(final boolean freshFriend) {
        Log.d(TAG, "clearVideoShareGuide", freshFriend);
        // Writing 1 makes Math.abs(count) < 1 false in showVideoShareGuide, so the guide for that
        // role no longer appears.
        if (freshFriend) {
            // caller
            ConfigFactory.getInstance().getCommonConfig()
                    .setInt("caller_video_share_guide_display_count", 1);
        } else {

            // callee
            ConfigFactory.getInstance().getCommonConfig()
                    .setInt("callee_video_share_guide_display_count", 1);
        }
    }

    /**
     * 显示分享指南
     */
    final void showVideoShareGuide(final boolean freshFriend) {
        // A closed video on either side hides the guide instead. The pending flag is left as it
        // was.
        if (peerVideoClosed || localVideoClosed) {
            hideVideoShareGuide();
            return;
        }
        final int count;
        if (freshFriend) {
            count = ConfigFactory.getInstance().getCommonConfig()
                    .getInt("caller_video_share_guide_display_count", -1);
        } else {
            count = ConfigFactory.getInstance().getCommonConfig()
                    .getInt("callee_video_share_guide_display_count", 0);
        }
        Log.d(TAG, "showVideoShareGuide", freshFriend, count, videoTalkExpanded);
        // Do not show the guide again, nor while the video talk view is expanded.
        if (Math.abs(count) < 1 && !videoTalkExpanded) {

            // Set Animation
            Animation anim = new AlphaAnimation(1.0F, 1.0F);
            anim.setDuration(10 * 1000);
            facetimeLayout.getVideoShareGuideView().setVisibility(View.INVISIBLE);
            if (freshFriend) {
                // The guide view is disabled for the caller and enabled for the callee.
                facetimeLayout.getVideoShareGuideView().setEnabled(false);
            } else {
                facetimeLayout.getVideoShareGuideView().setEnabled(true);
            }
            facetimeLayout.getVideoShareGuideView().startAnimation(anim);

            // 显示次数+1
            ConfigFactory.getInstance().getCommonConfig()
                    .setInt(freshFriend ? "caller_video_share_guide_display_count"
                                    : "callee_video_share_guide_display_count",
                            count + 1);
            pendingShareGuide = false;
        }
    }

    private void startLocalShakeAnimation() {
        // The local shake is skipped while the root has an animation, as during a peer shake, or
        // while the mask is already animating. A second start therefore has no effect.
        if (rootView == null || rootView.getAnimation() != null) {
            return;
        }
        if (shakeMaskAnimationView == null || shakeMaskAnimationView.getAnimation() != null) {
            return;
        }
        Log.d(TAG, "startLocalShakeAnimation");
        // The swing animation comes from ShakeEngine and is cancelled before it is started on the
        // mask view.
        ShakeEngine.getSwingAnimation().cancel();
        shakeMaskWrapper.setVisibility(View.VISIBLE);
        mAvatarView.setMask(PhoneBookUtils.APPLICATION_CONTEXT.getResources()
                .getDrawable(R.drawable.photo_mask_shake));
        ViewUtils.setAlpha(shakeMaskView, 0.39F);
        shakeMaskAnimationView.startAnimation(ShakeEngine.getSwingAnimation());
    }

    private void stopLocalShakeAnimation() {
        // Returns unless the mask is animating. It undoes every change startLocalShakeAnimation
        // made: the animation, the avatar mask, the 0.39 mask alpha and the wrapper's visibility.
        if (shakeMaskAnimationView == null || shakeMaskAnimationView.getAnimation() == null) {
            return;
        }
        Log.d(TAG, "stopLocalShakeAnimation");
        shakeMaskAnimationView.getAnimation().cancel();
        shakeMaskAnimationView.clearAnimation();
        mAvatarView.setMask(null);
        ViewUtils.setAlpha(shakeMaskView, 1);
        shakeMaskWrapper.setVisibility(View.GONE);
    }

    private void startPeerShakeAnimation() {
        // One shake animation from ShakeEngine runs on the whole root. A running root animation
        // blocks both a new peer shake and a local shake.
        if (rootView == null || rootView.getAnimation() != null) {
            return;
        }
        Log.d(TAG, "startPeerShakeAnimation");
        ShakeEngine.getShakeData().cancel();
        rootView.startAnimation(ShakeEngine.getShakeData());
    }

    private void stopPeerShakeAnimation() {
        if (rootView == null || rootView.getAnimation() == null) {
            return;
        }
        Log.d(TAG, "stopPeerShakeAnimation");
        rootView.getAnimation().cancel();
        rootView.clearAnimation();
    }

    /**
     * 开始摇晃
     */
    private void startShake(int target) {
        Log.d(TAG, "startShake", target);
        // Target 1 starts the local shake. Target 2 stops the local shake before starting the peer
        // shake, because a running local mask would otherwise stay behind the root animation.
        // Other values are ignored.
        switch (target) {
            case 1:
                startLocalShakeAnimation();
                break;
            case 2:
                stopLocalShakeAnimation();
                startPeerShakeAnimation();
                break;
            default:
                break;
        }
    }

    private void stopShake(int target) {
        Log.d(TAG, "stopShake", target);
        switch (target) {
            case 1:
                stopLocalShakeAnimation();
                break;
            case 2:
                stopPeerShakeAnimation();
                break;
            default:
                break;
        }
    }

    private void setEndCallEnabled(boolean en) {
        if (endCallBtnView != null) {
            endCallBtnView.setEnabled(en);
        }
    }

    /**
     * 停止timer
     */
    private void suspendCallingTimer() {
        // The flag is stored in the intent before the helper is told, so it survives recreation
        // even when there is no current helper.
        callingTimerSuspended = true;
        Intent intent = getIntent();
        if (intent != null) {
            intent.putExtra("extra_suspend_calling_timer", callingTimerSuspended);
        }
        if (onCallHelper != null) {
            onCallHelper.suspendTimer();
        }
    }

    /**
     * 恢复timer
     */
    private void resumeCallingTimer() {
        // Mirror of suspendCallingTimer. It clears the intent flag so a recreated screen does not
        // suspend again.
        callingTimerSuspended = false;
        Intent intent = getIntent();
        if (intent != null) {
            intent.putExtra("extra_suspend_calling_timer", callingTimerSuspended);
        }
        if (onCallHelper != null) {
            onCallHelper.resumeTimer();
        }
    }

    private void initVideoControls() {
        // Assigns every video view that the later methods use without null checks: facetimeLayout,
        // the five buttons, promptTextView, shareTipsLayout, videoShareTipView, callAssistLayout
        // and idleIndicatorView.
        facetimeLayout = (FacetimeLayout) rootView.findViewById(R.id.facetimeLayout);
        telephoneBtn = (VoipButton) facetimeLayout.getTelephoneBtn();
        idleIndicatorView = (ImageView) rootView.findViewById(R.id.imgHideIdle);

        mVideoShareBtn = (VoipButton) facetimeLayout.getVideoShareBtn();
        facetimeLayout.resetVideoTalkBtnNorText();
        mBgMusicBtn = (VoipButton) facetimeLayout.getBgMusicBtn();

        // The share button has a touch listener that feeds shareTouchPoint, a click listener and a
        // long-click listener.
        mVideoShareBtn.setOnTouchListener(shareTouchListener);
        mVideoShareBtn.setOnClickListener(mClickListener);
        mVideoShareBtn.setPerservState(false);
        mBgMusicBtn.setPerservState(false);

        // 长按事件
        mVideoShareBtn.setOnLongClickListener(longClickListener);
        callAssistLayout = (VoipCallAssistLayout) rootView.findViewById(R.id.video_control_assist_layout);

        mVideoTalkBtn = (VoipButton) facetimeLayout.getVideoTalkBtn();
        mVideoTalkBtn.setOnClickListener(mClickListener);
        // In the no-response state the video-talk button keeps no selected state, the same as the
        // share, music and 3D buttons always do.
        if (VoipMainEngine.getInstance().isNoResp()) {
            mVideoTalkBtn.setPerservState(false);
        }
        m3DTalkBtn = (VoipButton) facetimeLayout.get3DTalkBtn();
        m3DTalkBtn.setOnClickListener(this);
        m3DTalkBtn.setPerservState(false);
        promptTextView = (TextView) rootView.findViewById(R.id.promptTextView);
        shareTipsLayout = (RelativeLayout) rootView.findViewById(R.id.topTipsLayout);
        videoShareTipView = rootView.findViewById(R.id.clvVideoShareActivity);
        videoShareTipView.setOnClickListener(mClickListener);
        facetimeLayout.setTouchListener(touchListener);
        facetimeLayout.setOnShareBtnLongPressedListener(new FacetimeLayoutSwapListener(this));

        // The music button is looked up again with the same getter before its click listener is
        // set.
        mBgMusicBtn = (VoipButton) facetimeLayout.getBgMusicBtn();
        mBgMusicBtn.setOnClickListener(mClickListener);

        // Telephone clicks go straight to the host activity, and only when it is a
        // VoipMainActivity.
        if (getHostActivity() instanceof VoipMainActivity) {
            telephoneBtn.setOnClickListener((VoipMainActivity) getHostActivity());
        }

        // The music button's tag must hold a View. That view is made visible when new themes
        // exist, and setVideoCtrlBtnVisibility updates it later.
        if (ThemeManager.getInstance().hasNewThemes()) {
            ((View) mBgMusicBtn.getTag()).setVisibility(View.VISIBLE);
        }
        recordingTipView = (TextView) rootView.findViewById(R.id.mudicTextView);
    }

    public void updateFacetimeFrame(int width, int height, int[] data) {
        // Frames are dropped before setup or while the remote side is idle. Otherwise the big view
        // is made visible after 50 ms and both mode layouts are rechecked, which enters video-talk
        // or share mode on the first frame.
        if (facetimeLayout == null) {
            return;
        }
        if (VideoStatusManager.getInstance().isRemoteIdle()) {
            Log.d(TAG, "isRemoteVideoClose");
            return;
        }
        facetimeLayout.updateFacetimeFrame(width, height, data);
        BigViewHelper.setVisibilityDelayed(facetimeLayout.getBigView(), View.VISIBLE, 50);
        updateVideoLayout();
        updateShareVideoView();
    }

    public void onRemoteVideoStatusChanged(int status) {
        Log.d(TAG, "onRemoteVideoStatusChanged", status);
        if (facetimeLayout == null) {
            return;
        }
        // Status 2 hides the big view at once when BigViewHelper says so. When the remote side
        // goes idle, receiving stops and both layouts are rechecked so the screen leaves the
        // expanded mode.
        if (BigViewHelper.shouldHideBigView(false) && 2 == status) {
            BigViewHelper.setVisibilityDelayed(facetimeLayout.getBigView(), View.GONE, 0);
        }
        if (VideoStatusManager.getInstance().isRemoteIdle()) {
            facetimeLayout.stopRecv();
            updateVideoLayout();
            updateShareVideoView();
        }
        // When remote share or video is on and the app is in the background or the engine does not
        // require the screen on, the engine UI is dismissed and a 500 ms UI timeout is scheduled.
        if ((!PhoneBookUtils.inPhonebook || !VoipMainEngine.getInstance().isRequireScreenOn())
                && (VideoStatusManager.getInstance().isRemoteShareOn() || VideoStatusManager.getInstance().isRemoteVideoOn())) {
            VoipMainEngine.dismissVoipUi();
            VoipMainEngine.getInstance().scheduleUiTimeout(500);
        }
    }

    public void onPeerAbilityChanged(final int ability) {
        // The ability change is handled later through mHandler, so the caller's thread does not
        // touch the views.
        mHandler.post(new PeerAbilityRunnable(this, ability));
    }

    final void enableControlButtons() {
        mVideoTalkBtn.setEnabled(true);
        mVideoShareBtn.setEnabled(true);
        mBgMusicBtn.setEnabled(true);
        m3DTalkBtn.setEnabled(true);
    }

    /**
     * Returns true when the action must be blocked: with no peer (no tip), in the no-response
     * state (tip), or when the peer lacks the flag (tip plus a flag report). Returns false only
     * when the action may go on.
     */
    final boolean checkAbility(final int flag) {
        if (VoipMainEngine.getPeerVoip() == null) {
            return true;
        } else if (VoipMainEngine.getInstance().isNoResp()) {
            VoipUtil.showVoipTip(2, R.string.voip_ability_noresp_qav);
            return true;
        } else if (!VoipMainEngine.getPeerVoip().hasAbility(flag)) {
            VoipUtil.showVoipTip(2, R.string.voip_ability_checkvideo_tips);
            VoipMainEngine.getInstance().reportFlag(VoipMainEngine.getInstance().getRoomId(), VoipMainEngine.getInstance().getRoomKey(), flag, "");
            return true;
        }
        return false;
    }

    private boolean checkAbilityUnavailable(final int flag) {
        // Returns true with no peer, and with a tip when the peer has the flag. It returns false
        // only when the peer lacks the flag.
        if (VoipMainEngine.getPeerVoip() == null) {
            return true;
        } else if (VoipMainEngine.getPeerVoip().hasAbility(flag)) {
            VoipUtil.showVoipTip(2,
                    R.string.voip_shareing_checkshareing_unavailable);
            return true;
        }
        return false;
    }

    protected void startCameraShare() {
        Log.d(TAG, "startCameraShare()...");
        // Started through the host activity, so the result with request code 32768 goes to the
        // host's onActivityResult.
        Intent intent = new Intent(getHostActivity(), MMCameraActivity.class);
        getHostActivity().startActivityForResult(intent, 32768);
    }

    private PointF getShareButtonLocation() {
        // Window coordinates of the touch point. For example, a button at window position (100,
        // 800) with a touch offset of (20, 30) gives (120, 830).
        int[] pos = new int[2];
        mVideoShareBtn.getLocationInWindow(pos);
        PointF p = new PointF();
        p.x = shareTouchPoint.x + pos[0];
        p.y = shareTouchPoint.y + pos[1];
        return p;
    }

    final void updateNormalVideoView(final int base, final int shadow) {
        // While remote share is on, a request that would make the controls visible is ignored, so
        // the share view stays clear.
        boolean isShareOpen = VideoStatusManager.getInstance().isRemoteShareOn();
        Log.d(TAG, "updateNormalVideoView", base, shadow, isShareOpen);
        if (isShareOpen && shadow == View.VISIBLE) {
            return;
        }
        setCallInfoVisibility(base);
        updateControlVisibility(shadow, peerVideoClosed, localVideoClosed);
    }

    private void setCallInfoVisibility(final int visibility) {
        rootView.getCallInfoDisplayLayout().setVisibility(visibility);
    }

    private void updateControlVisibility(final int visibility, final boolean peerClosed, final boolean localClosed) {
        // The video buttons follow the requested visibility only when neither side is closed.
        // callControlLayout is visible only while the peer's video is closed.
        if (peerClosed || localClosed) {
            setVideoCtrlBtnVisibility(View.GONE);
        } else {
            setVideoCtrlBtnVisibility(visibility);
        }
        shareGuideButton.setVisibility(visibility);
        rootView.getControlView().setVisibility(visibility);
        bottomControlLayout.setVisibility(visibility);
        if (peerClosed) {
            callControlLayout.setVisibility(View.VISIBLE);
        } else {
            callControlLayout.setVisibility(View.GONE);
        }
    }

    private void updateVideoLayout() {
        // The assist pager is reset to page 0 before either branch, including when a guard below
        // returns early.
        callAssistLayout.setCurrentPage(0, false);
        if (!VideoStatusManager.getInstance().isAnyVideoOn()) {
            // Collapse only runs from video-talk mode, and not while share mode is also flagged.
            if (!videoTalkExpanded || shareExpanded) {
                return;
            }
            videoTalkExpanded = false;
            callAssistLayout.getViewPager().setScrollUnlocked();
            setPageViewsVisibility(View.VISIBLE);
            callAssistLayout.setPageIndicator(View.VISIBLE);
            idleIndicatorView.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = mVideoTalkBtn.getLayoutParams();
            // The 50 dp width and the 48 dp translation undo the resize and shift that the expand
            // branch's listeners apply. Starting from 48 dp and animating to 0 slides the button
            // back into place.
            layoutParams.width = PermActivityUtil.dip2px(50.0F);
            mVideoTalkBtn.setLayoutParams(layoutParams);
            // With the peer's video closed the controls stay GONE and only the call info is made
            // visible.
            updateNormalVideoView(View.VISIBLE, peerVideoClosed ? View.GONE : View.VISIBLE);
            Log.d(TAG, "updateNormalVideoView1 before animation");
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(promptTextView, "alpha", 1.0F, 0.0F),
                    ObjectAnimator.ofFloat(videoShareTipView, "alpha", 1.0F, 0.0F),
                    ObjectAnimator.ofFloat(mVideoShareBtn, "alpha", 0.0F, 1.0F),
                    ObjectAnimator.ofFloat(telephoneBtn, "alpha", 0.0F, 1.0F),
                    ObjectAnimator.ofFloat(mBgMusicBtn, "alpha", 0.0F, 1.0F),
                    ObjectAnimator.ofFloat(mVideoTalkBtn, "translationX", 1.0F * PermActivityUtil.dip2px(48.0F), 0.0F),
                    ObjectAnimator.ofFloat(rootView.getCallInfoDisplayLayout(), "alpha", 0.0F, 1.0F),
                    ObjectAnimator.ofFloat(shareGuideButton, "alpha", 0.0F, 1.0F),
                    ObjectAnimator.ofFloat(bottomControlLayout, "alpha", 0.0F, 1.0F)
            );
            set.addListener(new VideoTalkAnimListener(this));
            set.setDuration(460).start();
            facetimeLayout.updateShareTips(false);
            mVideoTalkBtn.setEnabled(false);
            mVideoTalkBtn.setCompoundDrawablesWithIntrinsicBounds(null, PhoneBookUtils.APPLICATION_CONTEXT
                    .getResources().getDrawable(R.drawable.call_online_video_talk_bg), null, null);
            cancelIdleTimers();
            // Pending idle messages are removed before showIdleView, so a stale VIEW_IDLE cannot
            // hide the normal view right after it reappears.
            showIdleView();
            facetimeLayout.reset();
            checkIfNeedOpenPhotoPreview();
            maybeShowVideoShareGuide();
        } else {
            // Expand only runs from normal mode, so video-talk mode never stacks on share mode.
            if (videoTalkExpanded || shareExpanded) {
                return;
            }
            videoTalkExpanded = true;
            callAssistLayout.getViewPager().setScrollLocked();
            setPageViewsVisibility(View.GONE);
            callAssistLayout.setPageIndicator(View.GONE);
            idleIndicatorView.setVisibility(View.VISIBLE);
            if (shouldShowVideoButton()) {
                videoShareTipView.setVisibility(View.VISIBLE);
                AnimatorSet set = new AnimatorSet();
                set.playTogether(ObjectAnimator.ofFloat(videoShareTipView, "alpha", 0.0F, 1.0F));
                set.setDuration(560).start();
            }
            // Two stages: the normal controls fade out over 120 ms, then after a 120 ms delay the
            // video-talk button slides 48 dp, scales from 0.8 and fades in over 460 ms together
            // with the prompt.
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator animator = ObjectAnimator.ofFloat(promptTextView, "alpha", 0.0F, 1.0F);
            set.playTogether(ObjectAnimator.ofFloat(mVideoShareBtn, "alpha", 1.0F, 0.0F),
                    ObjectAnimator.ofFloat(telephoneBtn, "alpha", 1.0F, 0.0F),
                    ObjectAnimator.ofFloat(mBgMusicBtn, "alpha", 1.0F, 0.0F),
                    ObjectAnimator.ofFloat(rootView.getCallInfoDisplayLayout(), "alpha", 1.0F, 0.0F),
                    ObjectAnimator.ofFloat(shareGuideButton, "alpha", 1.0F, 0.0F),
                    ObjectAnimator.ofFloat(bottomControlLayout, "alpha", 1.0F, 0.0F)
            );
            set.setDuration(120);
            set.start();
            set.addListener(new VideoTalkBtnResizeListener(this));

            ObjectAnimator animator2 = ObjectAnimator.ofFloat(mVideoTalkBtn, "translationX", 0.0F, 1.0F * PermActivityUtil.dip2px(48.0F));
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(mVideoTalkBtn, "alpha", 0.0F, 1.0F);
            ObjectAnimator animator4 = ObjectAnimator.ofFloat(mVideoTalkBtn, "scaleX", 0.8F, 1.0F);
            ObjectAnimator animator5 = ObjectAnimator.ofFloat(mVideoTalkBtn, "scaleY", 0.8F, 1.0F);
            AnimatorSet set2 = new AnimatorSet();
            set2.playTogether(animator, animator4, animator5, animator2, animator3);
            set2.addListener(new VideoTalkBtnRestoreListener(this));
            set2.setStartDelay(120);
            set2.setDuration(460).start();
            // The button stays disabled during the transition. enableControlButtons, called from
            // onResume and from updateShareControls when hiding, enables it again.
            mVideoTalkBtn.setEnabled(false);
            restartContentViewIdle();
            facetimeLayout.hideShareButton();
            facetimeLayout.updateShareTips(false);
            // When the net type is not 4 and a network is connected, signal tips are blocked for 3
            // s and a delayed tip is queued with the same 3000 value.
            if (4 != NetworkUtil2.getNetType(PhoneBookUtils.APPLICATION_CONTEXT)
                && NetworkUtil.isNetworkConnected()) {
                tipSuppressUntil = SystemClock.uptimeMillis() + 3000;
                VoipUtil.showVoipTipDelayed(1, R.string.voip_net_in_video_close_all_video, 3000);
            }
            hideVideoShareGuide();
            ((View) mBgMusicBtn.getTag()).setVisibility(View.GONE);
        }
        // After either transition the control view stays GONE while the peer's video is closed.
        if (peerVideoClosed) {
            rootView.getControlView().setVisibility(View.GONE);
        }
    }

    private void checkIfNeedOpenPhotoPreview() {
        // A null list counts as 0 photos. The preview opens only when there are shared photos and
        // the app is in the foreground.
        List<String> sp = SharedPhotoEngine.getInstance().getSharedPhotos();
        int count = sp == null ? 0 : sp.size();
        Log.d(TAG, "checkIfNeedOpenPhotoPreview().. ", count, PhoneBookUtils.inPhonebook);
        if (count > 0 && PhoneBookUtils.inPhonebook) {
            openPhotoPreview();
        }
    }

    private void openPhotoPreview() {
        Intent intent = new Intent(getHostActivity(), GalleryPageActivity.class);
        getHostActivity().startActivity(intent);
    }

    final void setupVideoCallMode() {
        // Does nothing in the no-response state. A video invite starts local video at once, and a
        // failed start disables the navigation control and shows the record dialog.
        if (VoipMainEngine.getInstance().isNoResp()) {
            return;
        }

        Intent intent = getIntent();
        boolean isVideo = intent != null && intent.getBooleanExtra("extra_is_video_invite_direct",
                false);
        if (isVideo) {
            if (!startLocalVideo()) {
                try {
                    CallManager.getInstance().setAttr(R.id.navigation_video_controler, android.R.attr.selectable,
                            false);
                } catch (Throwable e) {
                    // just report the error
                    Log.w(TAG, "setVideoCallMode update UI err: ", e);
                }
                PhoneBookUtils.showRecordStartDialog((Activity) getHostActivity(), (DialogInterface.OnClickListener) null);
            }
        }
    }

    final boolean startLocalVideo() {
        // On failure no status or layout changes. On success the local status is updated before
        // updateVideoLayout, so the layout check sees the new state.
        videoStarted = facetimeLayout.startVideo();
        Log.d(TAG, "startLocalVideo", videoStarted);
        if (!videoStarted) {
            return videoStarted;
        }
        VideoStatusManager.getInstance().setLocalVideoOpen(false);
        updateVideoLayout();
        shareTipsLayout.setVisibility(View.VISIBLE);
        if (shouldShowVideoButton()) {
            videoShareTipView.setVisibility(View.VISIBLE);
            ViewUtils.setAlpha(videoShareTipView, 1.0F);
        }
        // An AudioStateRunnable is posted to run 1 s after a successful start.
        mHandler.postDelayed(new AudioStateRunnable(this), 1000);
        return videoStarted;
    }

    public void stopLocalVideoIfNeeded() {
        // Runs only after a successful startLocalVideo. It also drops any click lock, so the next
        // video action is not rejected by canClicked.
        if (!videoStarted) {
            return;
        }

        stopLocalVideo(false);

        resetClickLock();
    }

    final void stopLocalVideo(final boolean callEnd) {
        Log.d(TAG, "stopLocalVideo", callEnd);
        try {
            // When local video is already off only checkClean runs, so a double stop is harmless.
            // Every exception, including one from a missing facetimeLayout, is logged and
            // swallowed.
            if (!VideoStatusManager.getInstance().isLocalVideoOn()) {
                // check if there is still some thing going on
                if (facetimeLayout != null) {
                    facetimeLayout.checkClean();
                }
                return;
            }
            videoStarted = false;

            VideoStatusManager.getInstance().setLocalVideoClose();
            facetimeLayout.stopVideo();
            // On call end, or when remote share still occupies the screen, the layout is not
            // switched back.
            if (!callEnd && !VideoStatusManager.getInstance().isRemoteShareOn()) {
                updateVideoLayout();
            }

            idleIndicatorView.setVisibility(View.GONE);
            shareTipsLayout.setVisibility(View.GONE);
        } catch (Throwable e) {
            Log.w(TAG, "stopLocalVideo ", e);
        }
    }

    final boolean startLocalShare() {
        // On success the share view is anchored at the window point of the last touch on the share
        // button, then share mode is entered.
        boolean share = facetimeLayout.startShare();
        if (share) {
            PointF point = getShareButtonLocation();
            facetimeLayout.updateShareButtonLocation((int) point.x, (int)point.y);
            updateShareVideoView();
        }
        return share;
    }

    public void stopLocalShare(final boolean callEnd) {
        try {
            // Follows the same pattern as stopLocalVideo: checkClean when local share is already
            // off, and no layout update on call end or while remote video is on.
            if (!VideoStatusManager.getInstance().isLocalShareOn()) {
                // check if there is still some thing going on
                if (facetimeLayout != null) {
                    facetimeLayout.checkClean();
                }
                return;
            }
            facetimeLayout.stopShare();
            if (!callEnd && !VideoStatusManager.getInstance().isRemoteVideoOn()) {
                updateShareVideoView();
            }
        } catch (Throwable e) {
            Log.w(TAG, "stopLocalShare ", e);
        }
    }

    private void stopVideo() {
        // The big view is hidden immediately. State is reset later through mHandler, after the
        // current call stack finishes.
        BigViewHelper.setVisibilityDelayed(facetimeLayout.getBigView(), View.GONE, 0);
        mHandler.post(new ResetStateRunnable(this));
    }

    final boolean canClicked(final int tag, final boolean open) {
        boolean allowed;
        // The first call takes the lock and schedules CLICK_UNLOCK 1.6 s later. Later calls pass
        // only with the same tag and direction. For example, canClicked(3, true) stores -3; after
        // that canClicked(3, true) returns true, while canClicked(3, false) and canClicked(5,
        // true) return false.
        if (clickLockTag == 0) {
            clickLockTag = open ? -tag : tag;
            mHandler.removeMessages(CLICK_UNLOCK);
            mHandler.sendEmptyMessageDelayed(CLICK_UNLOCK, 1600);
            allowed = true;
        } else {
            allowed = clickLockTag == (open ? -tag : tag);
        }
        Log.d(TAG, "canClicked", clickLockTag);
        return allowed;
    }

    private void resetClickLock() {
        // Also removes the pending CLICK_UNLOCK message so a stale unlock cannot fire after the
        // lock is taken again.
        clickLockTag = 0;
        mHandler.removeMessages(CLICK_UNLOCK);
    }

    final void updateShareVideoView() {

        // Leaves share mode only when share mode is flagged and video-talk mode is not. Entering
        // share mode requires both flags clear.
        if (!VideoStatusManager.getInstance().isAnyShareOn()) {
            if (!shareExpanded || videoTalkExpanded) {
                return;
            }
            Log.d(TAG, "updateShareVideoView1");
            shareExpanded = false;
            callAssistLayout.setCurrentPage(0, false);
            callAssistLayout.getViewPager().setScrollUnlocked();
            mVideoShareBtn.setSelected(false);
            setVideoCtrlBtnVisibility(View.VISIBLE);
            rootView.getCallInfoDisplayLayout().setVisibility(View.VISIBLE);
            shareGuideButton.setVisibility(View.VISIBLE);
            bottomControlLayout.setVisibility(View.VISIBLE);
            rootView.getControlView().setVisibility(View.VISIBLE);
            shareTipsLayout.setVisibility(View.GONE);
            facetimeLayout.getTopTipsView().setVisibility(View.GONE);
            cancelIdleTimers();
            showIdleView();
            facetimeLayout.updateShareTips(false);
            // shareTipsLayout is set GONE twice in this branch; both calls have the same effect.
            shareTipsLayout.setVisibility(View.GONE);
            facetimeLayout.reset();
            checkIfNeedOpenPhotoPreview();
            hideVideoShareGuide();
            maybeShowVideoShareGuide();
            // Removes a pending share hint, since the hint applies only to share mode.
            mHandler.removeMessages(SHARE_HINT_IDLE);
        } else {
            if (shareExpanded || videoTalkExpanded) {
                return;
            }
            Log.d(TAG, "updateShareVideoView2");
            shareExpanded = true;
            callAssistLayout.getViewPager().setScrollLocked();
            setVideoCtrlBtnVisibility(View.GONE);
            rootView.getCallInfoDisplayLayout().setVisibility(View.GONE);
            shareGuideButton.setVisibility(View.GONE);
            bottomControlLayout.setVisibility(View.GONE);
            rootView.getControlView().setVisibility(View.GONE);
            facetimeLayout.getTopTipsView().setVisibility(View.VISIBLE);
            facetimeLayout.updateShareTips(true);
            facetimeLayout.showShareButton(true);
            shareTipsLayout.setVisibility(View.VISIBLE);
            ViewUtils.setAlpha(promptTextView, 1.0F);
            hideVideoShareGuide();
            // The 5 s hint is scheduled only when watching a remote share with the local side
            // idle.
            if (VideoStatusManager.getInstance().isRemoteShareOn() && VideoStatusManager.getInstance().isLocalIdle()) {
                mHandler.sendEmptyMessageDelayed(SHARE_HINT_IDLE, 5000);
            }
        }
        // Both transitions hide the video share tip, and the control view stays GONE while the
        // peer's video is closed.
        videoShareTipView.setVisibility(View.GONE);
        if (peerVideoClosed) {
            rootView.getControlView().setVisibility(View.GONE);
        }
    }

    final void updateShareControls(final boolean visible) {
        // Applies only while watching a remote share without sharing locally. Showing the controls
        // restarts the 5 s share idle timer, and hiding them cancels it.
        if (!VideoStatusManager.getInstance().isRemoteShareOn() || VideoStatusManager.getInstance().isLocalShareOn()) {
            return;
        }
        if (visible) {
            setVideoCtrlBtnVisibility(View.GONE);
            rootView.getControlView().setVisibility(View.VISIBLE);
            restartShareControlViewIdle();
        } else {
            facetimeLayout.showShareButton(true);
            setVideoCtrlBtnVisibility(View.GONE);
            rootView.getControlView().setVisibility(View.GONE);
            enableControlButtons();
            cancelIdleTimers();
        }
    }

    private boolean isControlViewVisible() {
        return rootView.getControlView().getVisibility() == View.VISIBLE;
    }

    private void setVideoCtrlBtnVisibility(int visibility) {
        // A closed video on either side forces GONE. A VISIBLE request in that state is logged
        // with a stack trace when LOG_DEBUG is on.
        if (peerVideoClosed || localVideoClosed) {
            if (LOG_DEBUG && visibility == View.VISIBLE) {
                Log.printStackTrace(5, TAG,
                        "setVideoCtrlBtnVisibility bad visibility: " + visibility, Integer.MAX_VALUE);
            }
            visibility = View.GONE;
        }
        ViewUtils.setVisible(mVideoShareBtn, visibility);
        ViewUtils.setVisible(mVideoTalkBtn, visibility);
        ViewUtils.setVisible(telephoneBtn, visibility);
        ViewUtils.setVisible(mBgMusicBtn, visibility);
        ViewUtils.setVisible(m3DTalkBtn, visibility);
        callAssistLayout.setPageIndicator(visibility);

        setPageViewsVisibility(visibility);
        // The music badge is visible only with visible buttons and new themes available; every
        // other case hides it.
        if (visibility == View.VISIBLE && ThemeManager.getInstance().hasNewThemes()) {
            ((View) mBgMusicBtn.getTag()).setVisibility(View.VISIBLE);
        } else {
            ((View) mBgMusicBtn.getTag()).setVisibility(View.GONE);
        }
    }
    
    private void setPageViewsVisibility(int visibility){
    	 List<View> pageViews = callAssistLayout.getPageViews();
    	 final int childCount = pageViews.size();
         // The loop starts at index 1, so the first page of the assist layout is never hidden
         // here. An empty or single-page list changes nothing.
         for (int childIndex = 1; childIndex < childCount; ++childIndex) {
        	 View page = pageViews.get(childIndex);
        	 ViewUtils.setVisible(page, visibility);
         }
    }

    final void doLayoutTouchUp() {
        // Touches count only while video is active. In video-talk mode they toggle the idle view;
        // when only a remote share is shown they toggle the share controls and keep the share
        // button shown.
        if (!VideoStatusManager.getInstance().isVideoActive()) {
            return;
        }
        if (VideoStatusManager.getInstance().isAnyVideoOn()) {
            Log.d(TAG, "doLayoutTouchUp isVideoTalk");
            if (idleViewHidden) {
                showIdleView();
            } else {
                hideIdleView();
            }
            return;
        }
        if (!VideoStatusManager.getInstance().isLocalShareOn() && VideoStatusManager.getInstance().isRemoteShareOn()) {
            Log.d(TAG, "doLayoutTouchUp isShare");
            if (!isControlViewVisible()) {
                facetimeLayout.showShareButton(true);
                updateShareControls(true);
            } else {
                updateShareControls(false);
                facetimeLayout.showShareButton(true);
                cancelIdleTimers();
            }
        }
    }

    final void restartContentViewIdle() {
        Log.d(TAG, "restartContentViewIdle");
        // The 5 s hide timer runs only in video-talk mode and only while the idle view is showing.
        // Each call pushes the deadline back.
        if (!videoTalkExpanded) {
            return;
        }
        if (idleViewHidden) {
            return;
        }
        mHandler.removeMessages(VIEW_IDLE);
        mHandler.sendEmptyMessageDelayed(VIEW_IDLE, 5000);
    }

    final void restartShareControlViewIdle() {
        Log.d(TAG, "restartShareControlViewIdle");
        // Only in share mode; each call pushes the SHARE_IDLE deadline 5 s out.
        if (!shareExpanded) {
            return;
        }
        mHandler.removeMessages(SHARE_IDLE);
        mHandler.sendEmptyMessageDelayed(SHARE_IDLE, 5000);
    }

    final void cancelIdleTimers() {
        mHandler.removeMessages(VIEW_IDLE);
        mHandler.removeMessages(SHARE_IDLE);
    }

    final void hideIdleView() {
        // The flag is set before any animation, so repeated calls during the 360 ms fade do
        // nothing. It is set even when neither mode is expanded and no view changes.
        if (idleViewHidden) {
            return;
        }
        idleViewHidden = true;
        if (videoTalkExpanded) {
            facetimeLayout.setViewShow(false);
            facetimeLayout.snapToEage();
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator animator = ObjectAnimator.ofFloat(shareTipsLayout, "translationY", 0, -50);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(callAssistLayout, "translationY", 0, 50);
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(idleIndicatorView, "translationY", 0, 50);
            ObjectAnimator animator4 = ObjectAnimator.ofFloat(rootView.getControlView(), "translationY", 0, 50);
            ObjectAnimator animator5 = ObjectAnimator.ofFloat(callAssistLayout, "alpha", 1.0F, 0.0F);
            ObjectAnimator animator6 = ObjectAnimator.ofFloat(idleIndicatorView, "alpha", 1.0F, 0.0F);
            ObjectAnimator animator7 = ObjectAnimator.ofFloat(shareTipsLayout, "alpha", 1.0F, 0.0F);
            ObjectAnimator animator8 = ObjectAnimator.ofFloat(rootView.getControlView(), "alpha", 1.0F, 0.0F);
            // Below 320 dpi the idle indicator is left out of the slide set and only fades. At 320
            // dpi and above it also slides 50 px.
            if (PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDisplayMetrics().densityDpi < 320) {
                set.playTogether(animator, animator2, animator4, animator5, animator6, animator7, animator8);
            } else {
                set.playTogether(animator, animator2, animator4, animator3, animator5, animator6, animator7, animator8);
            }
            set.setDuration(360).start();
            Log.d(TAG, "hidenIdleView", "start animation1");
            set.addListener(new IdleViewHideListener(this));
        } else if (shareExpanded) {
            // In share mode the views are hidden at once, without animation.
            mVideoShareBtn.setVisibility(View.GONE);
            rootView.getControlView().setVisibility(View.GONE);
            shareTipsLayout.setVisibility(View.GONE);
            videoShareTipView.setVisibility(View.GONE);
            Log.d(TAG, "hidenIdleView", shareExpanded);
        }
    }

    private void showIdleView() {
        // Returns unless the views were hidden. Video-talk mode reverses hideIdleView's offsets
        // and fades with a 360 ms animation.
        if (!idleViewHidden) {
            return;
        }
        idleViewHidden = false;
        if (videoTalkExpanded) {
            facetimeLayout.setViewShow(true);
            facetimeLayout.snapToEage();
            mVideoTalkBtn.setVisibility(View.VISIBLE);
            idleIndicatorView.setVisibility(View.VISIBLE);
            rootView.getControlView().setVisibility(View.VISIBLE);
            shareTipsLayout.setVisibility(View.VISIBLE);
            ViewUtils.setAlpha(promptTextView, 1.0F);
            ObjectAnimator animator9 = null;
            if (shouldShowVideoButton()) {
                animator9 = ObjectAnimator.ofFloat(videoShareTipView, "alpha", 0.0F, 1.0F);
                videoShareTipView.setVisibility(View.VISIBLE);
            }
            AnimatorSet set = new AnimatorSet();

            ObjectAnimator animator = ObjectAnimator.ofFloat(shareTipsLayout, "translationY", -50, 0);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(rootView.getControlView(), "translationY", 50, 0);
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(callAssistLayout, "translationY", 50, 0);
            ObjectAnimator animator4 = ObjectAnimator.ofFloat(idleIndicatorView, "translationY", 50, 0);
            ObjectAnimator animator5 = ObjectAnimator.ofFloat(callAssistLayout, "alpha", 0, 1);
            ObjectAnimator animator6 = ObjectAnimator.ofFloat(idleIndicatorView, "alpha", 0, 1);
            ObjectAnimator animator7 = ObjectAnimator.ofFloat(shareTipsLayout, "alpha", 0, 1);
            ObjectAnimator animator8 = ObjectAnimator.ofFloat(rootView.getControlView(), "alpha", 0, 1);
            // animator9 is null when shouldShowVideoButton is false, so mergeAnimators drops it
            // before the set is built.
            if (PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDisplayMetrics().densityDpi < 320) {
                set.playTogether(
                        mergeAnimators(
                                animator3, animator5, animator6, animator
                                , animator2, animator7, animator8, animator9)
                );
            } else {
                set.playTogether(
                        mergeAnimators(
                                animator4, animator3, animator5, animator6
                                , animator, animator2, animator7, animator8, animator9)
                );
            }
            set.addListener(new IdleViewShowListener(this));
            set.setDuration(360).start();
            Log.d(TAG, "showIdleView1", "start animation");
        } else if (shareExpanded) {
            rootView.getControlView().setVisibility(View.VISIBLE);
            Log.d(TAG, "showIdleView2");
        } else {
            mVideoTalkBtn.setVisibility(View.VISIBLE);
            mVideoShareBtn.setVisibility(View.VISIBLE);
            m3DTalkBtn.setVisibility(View.VISIBLE);
            idleIndicatorView.setVisibility(View.GONE);
            shareTipsLayout.setVisibility(View.GONE);
            rootView.getControlView().setVisibility(View.VISIBLE);
            Log.d(TAG, "showIdleView3");
        }
    }

    static List<Animator> mergeAnimators(Animator... animators) {
        List<Animator> animatorList = new ArrayList<>();
        // Returns a new list without the null entries, keeping the order. Null or empty input
        // gives an empty list.
        if (animators == null || animators.length == 0) {
            return animatorList;
        }
        final int length = animators.length;
        for (int i = 0; i < length; ++i) {
            if (animators[i] != null) {
                animatorList.add(animators[i]);
            }
        }
        return animatorList;
    }

    public final boolean shouldShowVideoButton() {
        // True only while local video is on and the device level is at least 2.
        return VideoStatusManager.getInstance().isLocalVideoOn()
                && AppEnvironment.deviceInfo.getDeviceLevel() >= 2;
    }

    private void showRecordingTip() {
        // The recording warning is shown only while some video or share is on, and a hide is
        // scheduled 2 s later each time.
        if (recordingTipView == null) {
            return;
        }
        if (VideoStatusManager.getInstance().isAnyVideoOn() || VideoStatusManager.getInstance().isAnyShareOn()) {
            recordingTipView.setText(R.string.app_record_tip_text_warning);
            recordingTipView.setVisibility(View.VISIBLE);
            scheduleHideRecordingTip();
        }
    }

    private void scheduleHideRecordingTip() {
        mHandler.postDelayed(new HideTopViewRunnable(this), 2000);
    }

    @Override
    public void onSignalLevelChanged(int netType, int level) {
        // While tips are suppressed the change is dropped entirely, including the bad-network
        // toast check.
        if (SystemClock.uptimeMillis() < tipSuppressUntil) {
            Log.d(TAG, "onSignalLevelChanged mShowVideoTopTipNetWeakProguard");
            return;
        }
        handleNetworkTip(netType, level);
        // Without video the top tip is cleared. With video, levels 0 and 1 show the poor-network
        // text and higher levels clear it.
        if (!VideoStatusManager.getInstance().isAnyVideoOn()) {
            showTopTip("", false);
            return;
        }
        if (level <= 1) {
            showTopTip(PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.voip_video_on_call_poor_net_help_text), false);
        } else {
            showTopTip("", false);
        }
    }

    private void handleNetworkTip(int type, int level) {
        // Levels up to 1 count as bad. Example: a good level at t=0 arms the toast for t>10000. A
        // bad level at t=5000 shows nothing; a bad level at t=12000 shows the toast and disarms
        // it. Any good level in between pushes the deadline out again.
        if (level <= 1) {
            if (badNetTipPending && SystemClock.uptimeMillis() > badNetTipTime) {
                String flowTip = getBadNetTipText();
                // Both null and "" are skipped without disarming, so a later bad level can still
                // show the toast.
                if (!TextUtils.isEmpty(flowTip)) {
                    Log.i(TAG, "toastShowBadVoipNetTip: ", flowTip);
                    ToastUtil.showToastText(flowTip, 0);
                    badNetTipPending = false;
                }
            }
        } else {
            badNetTipTime = SystemClock.uptimeMillis() + 10000;
            badNetTipPending = true;
        }
    }

    private String getBadNetTipText() {
        // Returns null when CallState has flag 3 and "" when flag 16 is absent. Otherwise it
        // returns the network-down or network-weak text, depending on whether a network is
        // connected.
        CallState state = CallState.getInstance();
        if (state.hasFlag(3)) {
            return null;
        }
        final boolean disconnected = !NetworkUtil.isNetworkConnected();
        final boolean onCallMode = state.hasFlag(16);
        if (onCallMode) {
            int resId = disconnected
                    ? R.string.network_down_tip : R.string.network_weak_tip;
            return StringUtils.getString(resId);
        }
        return "";
    }
}
