/*
 * Runs the in-call screen of a voice or video call. onCreateView binds the views from callLayout.
 * handleEvent then turns numbered engine events into UI changes, and the fragment switches between
 * plain voice, video talk (videoTalking) and share (screenSharing) layouts using property
 * animations. videoPaused and videoBlocked force the video control buttons GONE. idleHidden,
 * together with delayed mHandler messages 10000 and 10001, drives the idle hiding of controls, and
 * clickedToken with message 10004 gates repeated clicks. A static callTimer is created in
 * onActivityCreated. Its start time is saved into the activity intent in onPause, read back by
 * startCallingTimer, and the timer is ended by stopCallingTimer.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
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

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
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
import com.tencent.wecall.voip.view.CallInfoDisplayLayout;
import com.tencent.wecall.voip.view.SignalIconView;
import com.tencent.wecall.voip.view.VoipButton;
import com.tencent.wecall.voip.view.VoipCallAssistLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"NewApi"})
public class OnCallFragment
        extends BaseCallFragment
        implements SignalIconView.ISignalLevelChangedListener
{
    // Static, so one timer is shared by every instance of this fragment. onActivityCreated ends
    // any leftover timer before making a new one, and stopCallingTimer sets the field back to
    // null.
    private static CallViewUpdater callTimer = null;
    // Only read by setVideoCtrlBtnVisibility, which logs a stack trace when it is true and a
    // caller asks for VISIBLE while video is paused or blocked.
    private static boolean visibilityDebug = false;
    View bottomBar;
    FacetimeLayout facetimeLayout;
    private MiniWindowHelper voipPresenter;
    VoipButton extraButton;
    ImageView localVideoIcon;
    VoipButton slideButton;
    VoipButton videoButton;
    RelativeLayout videoLayout;
    VoipButton voiceButton;
    private RelativeLayout assistContainer;
    private BaseCallControlLayout callControlLayout;
    RelativeLayout localPreviewLayout;
    private TextView hangupView;
    VoipCallAssistLayout assistLayout;
    private TextView secondaryActionView;
    private PhotoImageView mAvatarView;
    private TextView mContactInfoView;
    private TextView mContactView;
    // Mirrors the intent extra "extra_suspend_calling_timer". suspendCallingTimer and
    // resumeCallingTimer write both the field and the extra, and startCallingTimer reads the extra
    // back, so the suspended state survives a re-created fragment.
    private boolean suspendTimerFlag = false;
    TextView netTipView = null;
    TextView statePromptView;
    public ImageView topIconView;
    // Set by stopCallingTimer and cleared by startCallingTimer. While it is true, setStatePrompt
    // ignores every text update, so an ended call keeps its last prompt.
    private boolean timerStopped;
    private View shakeMaskWrapper = null;
    private View shakeMask = null;
    private View shakeAnimView = null;
     // Holds the result of the last facetimeLayout.startLocalVideo call. stopLocalVideo clears it,
     // and stopLocalVideoIfOn reads it to decide whether any stop work is needed.
     boolean localVideoOn = false;
    // Set when event 516 arrives. maybeShowVideoGuide only acts on it once neither video talk nor
    // share is active, and showVideoShareGuide clears it when the guide is actually shown.
    private boolean pendingVideoGuide = false;
    
    Handler mHandler = new OnCallMessageHandler(this);
    // True between events 503 and 504. Together with videoBlocked it makes
    // setVideoCtrlBtnVisibility hide the buttons and makes refreshThemeOnResume skip its work.
    boolean videoPaused = false;
    // True between events 502 and 501. These events also add and remove flag 1 in
    // PendingCallCache.
    private boolean videoBlocked = false;
    // Touch position inside videoButton, kept up to date by shareTouchListener.
    // getVideoButtonPoint adds it to the button's window location.
    PointF touchOffset = new PointF();
    private View.OnTouchListener shareTouchListener = new TouchPositionListener(this);
    private TextView secondaryStateView;
    private View.OnClickListener clickListener = new OnCallClickListener(this);
    private View.OnLongClickListener longClickListener = new OnCallLongClickListener(this);
    // True while the video-talk layout is shown. refreshVideoLayout only enters this state when
    // screenSharing is false, and updateShareVideoView only enters share when this is false, so
    // the two flags are never both set.
    boolean videoTalking = false;
    private boolean screenSharing = false;
    // 0 means no click is being guarded. Otherwise it holds the accepted action, negated when
    // tagged, until message 10004 or resetClickGuard clears it.
    int clickedToken = 0;
    int pendingState = 0;
    // Set by event 515 after the control view has been hidden.
    boolean controlHidden = false;
    // True while the idle state has hidden the call controls. hideIdleView and showIdleView each
    // return at once if the flag already has the value they would set.
    private boolean idleHidden = false;
    private ContainerTouchListener layoutTouchListener = new OnCallTouchListener(this);
    // Uptime in milliseconds before which onSignalLevelChanged ignores signal changes. It is set
    // 3000 ms ahead whenever a timed hint is shown, so the next signal reading does not overwrite
    // that hint at once.
    private long netTipShowUntil = 0L;
    // Uptime after which checkBadNetwork may show its toast. It starts 10 s after construction,
    // and every good signal reading pushes it another 10 s ahead.
    private long badNetTipDeadline = SystemClock.uptimeMillis() + 10000L;
    // Armed by a good signal reading and disarmed once the bad-network toast has been shown, so
    // each weak spell after a good reading toasts at most once.
    private boolean badNetTipPending = false;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.d("onFinishInflate", "oncallfragment oncreate");
        setContentView(2130903274);
    }
    
    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // callLayout is read right after this call and is never assigned in this class, so the
        // base call must stay first.
        super.onCreateView(layoutinflater, viewgroup, bundle);
        CallInfoDisplayLayout displaylayout = callLayout.getCallInfoDisplayLayout();
        mAvatarView = displaylayout.getHeadPortraitView();
        mContactView = displaylayout.getContactView();
        mContactInfoView = displaylayout.getContactInfo();
        statePromptView = displaylayout.getStatePromptView();
        // When a signal view exists, its level changes reach onSignalLevelChanged, which drives
        // the weak-network hint and the bad-network toast. Without a signal view, neither ever
        // appears.
        SignalIconView sinalIconView = (SignalIconView) displaylayout.getSignalView();
        if (sinalIconView != null) {
        	sinalIconView.setSignalLevelChangedListener(this);
        }
        
        shakeMaskWrapper = displaylayout.getShakeMaskViewWrapper();
        shakeMask = displaylayout.getShakeMaskView();
        shakeAnimView = displaylayout.getShakeMaskAnimationView();
        // Only the state prompt view is checked here. The other lookups may return null, but
        // setStatePrompt and fadeInPrompt write to this view without any check.
        if (null == statePromptView)
        {
            throw new IllegalArgumentException("The CallInfoDisplayLayout statePromptId attribute is required and must refer to a valid TextView.");
        }
        callControlLayout = ((BaseCallControlLayout) callLayout.findViewById(2131624579));
        hangupView = ((TextView) callLayout.findViewById(2131624581));
        
        // Hang-up starts disabled. onStart sets it from "extra_syscall_end" (default true), and
        // events 505 and 506 toggle it later.
        setHangupEnabled(false);
        secondaryActionView = ((TextView) callLayout.findViewById(2131624580));
        // These three views route clicks to onClick. None of their ids match the special case
        // there, so their clicks reach super.onClick.
        hangupView.setOnClickListener(this);
        secondaryActionView.setOnClickListener(this);
        topIconView = ((ImageView) callLayout.findViewById(2131624009));
        topIconView.setOnClickListener(this);
        if (!DebugConfig.topIconEnabled) {
            topIconView.setVisibility(View.GONE);
        }
        
        // One helper is created per view hierarchy. onDestroy releases it and sets the field to
        // null.
        voipPresenter = new MiniWindowHelper((VoipMainActivity) getActivity(), callLayout);
        assistContainer = ((RelativeLayout) callLayout.findViewById(2131624015));
        videoLayout = ((RelativeLayout) callLayout.findViewById(2131625262));
        // initViews assigns facetimeLayout and the buttons. The theme and capture-listener steps
        // below, and every later video method, rely on that, so it must run before them.
        initViews();
        VoipEngineHolder.getVoipEngine().setForcedSignal(null, true);
        String phoneNumber = getIntent().getStringExtra("phone_number");
        ThemeItem theme = ThemeManager.getOnCallTheme();
        // The theme is only applied when checkCallAbility passes. applyTheme checks
        // checkCallAbility again itself, so the extra check here just avoids the log line.
        if ((theme != null) && (checkCallAbility()))
        {
            Log.d("kestrel", "changetheme due to self config", phoneNumber, theme);
            applyTheme(theme, false);
        }
        setupExtraButtons(callLayout);
        if (facetimeLayout != null) {
        	facetimeLayout.setCaptureViewCreatedListener(new OnCallPanelListener(this));
        }
        return callLayout;
    }
    
    private void setupExtraButtons(View view)
    {
        // Each listed view is enabled and sends its clicks to onClick. Ids that are missing from
        // the given view are skipped. The single id is the one onClick treats specially.
        int[] ids = { 2131624056 };
        int len = ids.length;
        for (int i = 0; i < len; i++)
        {
            int j = ids[i];
            View view2 = view.findViewById(j);
            if (view2 == null) {
                continue;
            }
            view2.setEnabled(true);
            view2.setOnClickListener(this);
        }
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // A timer left over from an earlier instance is ended first, so two timers never run at
        // once. stopCallingTimer sets timerStopped, and startCallingTimer clears it again below.
        if (callTimer != null)
        {
        	stopCallingTimer();
            callTimer = null;
        }
        Intent intent = getIntent();
        String url = "";
        if (intent != null)
        {
            // getStringExtra returns null when the extra is absent, so url can be null here as
            // well as "".
            url = intent.getStringExtra("extra_contact_info_url");
        }
        callTimer = new CallTimerNotifier(this, url);
        // The panel is shown first, and startCallingTimer may hide it again straight away if the
        // saved suspend flag is set.
        callTimer.showCallPanel();
        startCallingTimer();
    }
    
    @Override
    public void onStart()
    {
        super.onStart();
        Intent intent = getIntent();
        if (intent != null)
        {
            // Speaker and mic selection are restored only when their extras are present. Otherwise
            // the views keep their current state.
            if (intent.hasExtra("extra_is_speaker_on")) {
                setViewSelectable(2131624014, intent.getBooleanExtra("extra_is_speaker_on", false));
            }
            if (intent.hasExtra("extra_is_mic_on")) {
                setViewSelectable(2131624012, intent.getBooleanExtra("extra_is_mic_on", false));
            }
            setHangupEnabled(intent.getBooleanExtra("extra_syscall_end", true));
        }
        // The name and avatar are pushed on every start. Any failure is logged rather than thrown,
        // including a null callTimer after stopCallingTimer.
        try {
            callTimer.setContactName(getContactName());
            callTimer.setBackgroundBitmap(getAvatarBitmap());
        } catch (Exception e) {
            Log.w("OnCallFragment", "onStart init OnCallHelper err: ", e);
        }
    }
    
    @Override
    public void onResume()
    {
        // topIconView's alpha can be left below 1, for example after the video-talk entry
        // animation fades it to 0. In that case the prompt is faded back in.
        if ((topIconView != null) && (ViewHelper.getAlpha(topIconView) != 1.0F)) {
            fadeInPrompt();
        }
        super.onResume();
        enableVideoButtons();
        refreshThemeOnResume();
    }
    
    // Fades only statePromptView in, from alpha 0 to 1 over 120 ms, while topIconView's alpha is
    // set to 1 immediately without animation.
    private void fadeInPrompt()
    {
        AnimatorSet animatorset;
        (animatorset = new AnimatorSet()).playTogether(new Animator[] {
            ObjectAnimator.ofFloat(statePromptView, "alpha", new float[] { 0.0F, 1.0F })
        });
        animatorset.setDuration(120L).start();
        ViewHelper.setAlpha(topIconView, 1.0F);
    }
    
    @Override
    public void onVoipServiceStopped() {
        super.onVoipServiceStopped();
        stopCallingTimer();
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        if (callTimer != null) {
            // The elapsed call time is stored in the intent so that startCallingTimer can pass it
            // back to setCallTime when the fragment is re-created.
            long onCallStartTime = callTimer.getCallTime();
            Intent intent = getIntent();
            if (intent != null) {
                intent.putExtra("extra_on_call_start_time", onCallStartTime);
            }
        }
    }
    
    @Override
    public void onStop()
    {
        super.onStop();
        // When the screen is left while the local camera or local share is still open, a toast is
        // shown, unless PhoneBookUtils.inPhonebook is set.
        if ((!PhoneBookUtils.inPhonebook) && ((VideoStatusManager.getInstance().isLocalSingleOpen()) || (VideoStatusManager.getInstance().isLocalShareOpen())))
        {
            int stringId = 2131429243;
            ToastUtil.showToast(stringId, 0);
        }
    }
    
    @Override
    public void onDestroyView()
    {
    	Log.d("OnCallFragment", "onDestroyView");
        super.onDestroyView();
        // forSwitch is true in the next two calls, so stopLocalShare returns before
        // updateShareVideoView and stopLocalVideo skips refreshVideoLayout. Layouts are not
        // rebuilt on a view that is being destroyed.
        stopCallingTimer();
        cancelIdleTimers();
        stopLocalShare(true);
        stopLocalVideo(true);
        if (facetimeLayout != null)
        {
        	facetimeLayout.onDestroyView();
        }
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (voipPresenter != null)
        {
        	voipPresenter.release();
            voipPresenter = null;
        }
        // Marks remote video closed before resetVideoView hides the remote view and posts
        // HideControlsRunnable.
        VideoStatusManager.getInstance().setRemoteVideoClose();
        resetVideoView();
    }
    
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case 2131624056:
            	// This click reaches super.onClick only when both checks return false. That means
            	// a peer protocol exists, the call is not a PSTN direct call, the peer has ability
            	// 4096 and lacks ability 8192. Every other case is consumed here, after a tip
            	// where the checks show one.
            	boolean isBlocked = handleAbilityRequest(4096);
            	if ((!isBlocked) && (!checkLocalAbility(8192)))
            	{
            		break;
            	}
            	
            	return;
        }
        
        super.onClick(view);
    }
    
    View getContentView()
    {
        return callLayout;
    }
    
    Bitmap getAvatarBitmap()
    {
        Bitmap bitmap = null;
        try
        {
            // A null drawable or one that is not a BitmapDrawable throws here, and the catch falls
            // back to a bundled drawable resource.
            bitmap = ((BitmapDrawable) mAvatarView.getDrawable()).getBitmap();
        }
        catch (Exception e)
        {
            bitmap = ((BitmapDrawable) PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDrawable(2130837857)).getBitmap();
        }
        return bitmap;
    }
    
    String getContactInfoText()
    {
        return mContactInfoView.getText().toString();
    }
    
    void setStatePrompt(String text)
    {
    	if (!timerStopped) {
            // The same text goes to both prompt views, and the facetime layout is then asked to
            // refresh its own copy.
            statePromptView.setText(text);
            secondaryStateView.setText(text);
            facetimeLayout.refreshStatePrompt();
            if (DebugConfig.engineInfoEnabled)
            {
                // When engine info is enabled, the 128-byte buffer filled by setAppCmd(601, ...)
                // replaces the prompt text. All 128 bytes are decoded with the default charset.
                byte[] appCmdBuffer = new byte[128];
                VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.setAppCmd(601, appCmdBuffer, 128);
                statePromptView.setText(new String(appCmdBuffer));
            }
        }
    }
    
    private void startCallingTimer()
    {
        long onCallStartTime = 0L;
        Log.d("OnCallFragment", "startCallingTimer");
        Intent intent = getIntent();
        if (intent != null)
        {
            // The start time defaults to 0 when no extra exists. The suspend flag keeps its
            // current field value when its extra is absent.
            onCallStartTime = intent.getLongExtra("extra_on_call_start_time", 0L);
            suspendTimerFlag = intent.getBooleanExtra("extra_suspend_calling_timer", suspendTimerFlag);
        }
        timerStopped = false;
        // This needs a non-null callTimer, which holds because it is only called right after
        // onActivityCreated creates one.
        callTimer.setCallTime(onCallStartTime);
        if (suspendTimerFlag){callTimer.hideCallPanel();}
    }
    
    private void stopCallingTimer()
    {
        Log.d("OnCallFragment", "stopCallingTimer");
        // timerStopped is set before anything else, so setStatePrompt stops writing even if
        // onCallEnded throws. The exception is swallowed, and finally sets the static field to
        // null in every case.
        timerStopped = true;
        if (null != callTimer) {
            try {
                callTimer.onCallEnded();
                callTimer.showCallPanel();
            } catch (Exception e) {
            } finally {
                callTimer = null;
            }
        }
    }
    
    public void resetVoipState()
    {
        // Stops the shared voice player, which applyTheme starts with the theme's sound.
        VoicePlayer2.getInstance().stop();
    }
    
    public void refreshThemeOnResume()
    {
        // Skipped while video is paused or blocked, or while flag 16 is set in PendingCallCache.
        // Only a theme that has finished downloading is applied.
        if ((!videoPaused) && (!videoBlocked)) {
            if (!PendingCallCache.getInstance().hasFlag(16))
            {
                ThemeItem theme = ThemeManager.getOnCallTheme();
                if ((theme != null) && (theme.isDownloaded()))
                {
                    Log.d("kestrel", "onResumeSet", theme.themeId);
                    applyTheme(theme, false);
                }
            }
        }
    }
    
    private void applyVideoStatusFlag()
    {
        // Records share first and single camera otherwise, so at most one device code is written.
        // Nothing is written when neither is open.
        if (VideoStatusManager.getInstance().isLocalShareOpen())
        {
            VoipEngineHolder.getVoipEngine().addVoipDeviceRecord(-1204);
        }
        else if (VideoStatusManager.getInstance().isLocalSingleOpen())
        {
            VoipEngineHolder.getVoipEngine().addVoipDeviceRecord(-1203);
        }
    }
    
    @Override
    public void handleEvent(int type, Runnable callback, Object... params)
    {
        try
        {
        	Log.d("OnCallFragment", "processEvent", type);
            // For a PSTN direct call, events 502 and 506 end the call first. The switch below
            // still handles the same event afterwards.
            if (VoipMainEngine.getInstance().isPstnDirectCall()) {
                switch (type)
                {
                    case 502:
                    case 506:
                    	Log.w("OnCallFragment", "isVoipPstnTypeDirectCall hold");
                        VoipMainEngine.getInstance().endCall();
                        break;
                    
                    default:
                        break;
                }
            }
            switch (type)
            {
                // 501 reverses 502: it clears flag 1 and videoBlocked, shows the controls and
                // assist layout, and resumes the theme and the timer.
                case 501:
                	PendingCallCache.getInstance().removeFlag(1);
                    videoBlocked = false;
                    setVideoCtrlBtnVisibility(0);
                    ViewUtils.setVisibility(assistLayout, View.VISIBLE);
                    refreshThemeOnResume();
                    resumeCallingTimer();
                    break;
                case 502:
                	// 502 sets the call on hold. It sets flag 1 and videoBlocked, suspends the
                	// timer, shows the hold status, hides the video controls and assist layout,
                	// closes remote video and stops the theme sound.
                	PendingCallCache.getInstance().addFlag(1);
                    BpmManager.getInstance().setActive(false, true);
                    videoBlocked = true;
                    suspendCallingTimer();
                    setStatusById(2131429097);
                    setVideoCtrlBtnVisibility(View.GONE);
                    ViewUtils.setVisibility(assistLayout, View.GONE);
                    VideoStatusManager.getInstance().setRemoteVideoClose();
                    resetVideoView();
                    resetVoipState();
                    hideVideoShareGuide();
                    break;
                case 503:
                	// 503 pauses video. The device status is recorded before remote video is
                	// closed. videoPaused is set before updateVideoControls, so the buttons hide
                	// and callControlLayout becomes visible.
                	PendingCallCache.getInstance().addFlag(1);
                    BpmManager.getInstance().setActive(false, false);
                    applyVideoStatusFlag();
                    videoPaused = true;
                    updateVideoControls(View.GONE, videoPaused, videoBlocked);
                    resetVoipState();
                    suspendCallingTimer();
                    setStatusById(2131429068);
                    VideoStatusManager.getInstance().setRemoteVideoClose();
                    resetVideoView();
                    hideVideoShareGuide();
                    ViewUtils.setVisibility(assistLayout, View.GONE);
                    break;
                case 504:
                	// 504 undoes 503. updateVideoControls still receives videoBlocked, so the
                	// buttons stay hidden if the call is also blocked.
                	PendingCallCache.getInstance().removeFlag(1);
                    videoPaused = false;
                    setCallInfoVisibility(View.VISIBLE);
                    updateVideoControls(View.VISIBLE, videoPaused, videoBlocked);
                    refreshThemeOnResume();
                    resumeCallingTimer();
                    ViewUtils.setVisibility(assistLayout, View.VISIBLE);
                    break;
                case 505:
                    setHangupEnabled(true);
                    break;
                case 506:
                    setHangupEnabled(false);
                    break;
                case 508:
                    showShakeTopGuide();
                    break;
                case 509:
                	Log.d("OnCallFragment", "START_VOIP_SHAKE", params);
                    // 509 and 510 expect an Integer shake id in params[0]. The id 1 selects the
                    // local shake and 2 the peer shake, and any other value or payload is ignored.
                    if ((params != null) && (params.length > 0) && ((params[0] instanceof Integer))) {
                        int shakeId = (Integer)params[0];
                        startShake(shakeId);
                    }
                    break;
                case 510:
                	Log.d("OnCallFragment", "STOP_VOIP_SHAKE", params);
                    if ((params != null) && (params.length > 0) && ((params[0] instanceof Integer))) {
                        int shakeId = (Integer)params[0];
                        stopShake(shakeId);
                    }
                    break;
                case 511:
                    // 511 takes a theme id in params[0]. The optional Boolean in params[1]
                    // defaults to true and decides whether the change is announced with a top tip.
                    int themeId = (Integer)params[0];
                    
                    Log.d("kestrel", "changebackground" + themeId);
                    ThemeItem theme = ThemeManager.getInstance().findThemeById(themeId);
                    
                    if ((theme == null) || (!theme.isDownloaded()))
                    {
                        Log.d("kestrel", "change_background but why not downloaded??", themeId);
                    }
                    else
                    {
                        boolean needChangeSound = params.length > 1 ? ((Boolean)params[1]).booleanValue() : true;
                        applyTheme(theme, needChangeSound);
                    }
                    break;
                case 512:
                    // 512 disables all four video-area buttons. enableVideoButtons in onResume, or
                    // updateShareControls(false), turns them back on.
                    ViewUtils.setEnabled(voiceButton, false);
                    ViewUtils.setEnabled(slideButton, false);
                    ViewUtils.setEnabled(videoButton, false);
                    ViewUtils.setEnabled(extraButton, false);
                    break;
                case 513:
                    if ((params != null) && (params.length > 0) && (params[0] != null) && ((params[0] instanceof String)))
                    {
                        // The 3 s guard stops onSignalLevelChanged from replacing this hint with
                        // its own text while the fade runs.
                        netTipShowUntil = SystemClock.uptimeMillis() + 3000L;
                        showVideoHint((String)params[0], true);
                    }
                    break;
                case 514:
                    showNetWeakTip();
                    break;
                case 515:
                    controlHidden = true;
                    try {
                        // If hiding the control view throws, for example when it is called off the
                        // UI thread, the same work is posted to mHandler.
                        callLayout.getControlView().setVisibility(View.GONE);
                    } catch (Exception e) {
                        Log.w("OnCallFragment", "assert failed: non-ui, ", e);
                        mHandler.post(new HideControlViewRunnable(this));
                    }
                    break;
                case 516:
                    // The flag is set before maybeShowVideoGuide so the guide can show now, or
                    // later once video talk or share ends.
                    pendingVideoGuide = true;
                    maybeShowVideoGuide();
                    videoButton.setEnabled(true);
                    break;
                case 517:
                    resetVoipState();
                    break;
                case 518:
                    refreshThemeOnResume();
                    break;
                case 2131624012:
                case 2131624014:
                	// These two view ids restart both idle timers and hide the share guide. They
                	// then fall into default's return, which skips nothing because the switch is
                	// the last statement.
                	restartContentViewIdle();
                    restartShareControlViewIdle();
                    hideVideoShareGuide();
                default:
                	return;
            }
        }
        catch (NullPointerException e)
        {
			// A NullPointerException gets a debug toast and a log entry, and any other exception
			// is only logged, so no event failure reaches the caller.
			ToastUtil.showDebugToast("OnCallFragment processEvent NullPointerException!", 0);
            Log.w("OnCallFragment", "processEvent null err: ", e);
        }
        catch (Exception e) {
            Log.w("OnCallFragment", "processEvent err: ", e);
        }
    }

	private void applyTheme(ThemeItem theme, boolean needChangeSound)
    {
        Log.d("kestrel", "change theme to " + theme.themeId);
        // Re-checked here because handleEvent 511 and refreshThemeOnResume call this without
        // checking ability first.
        if (!checkCallAbility())
        {
            Log.d("kestrel", "He has no Ability");
            return;
        }

        int resId;
        Log.d("kestrel", "change theme to " + theme.themeId, needChangeSound);
        // The tip is shown only when a sound change was requested, a call is in progress and the
        // main call activity is on top.
        if ((needChangeSound) && (VoipMainEngine.getInstance().isInCall()) && (isVoipMainActive()))
        {
            resId = 2131428709;
            VoipUtil.showTopTip(3, PhoneBookUtils.APPLICATION_CONTEXT.getString(resId, new Object[] { theme.name }));
        }
        
        callLayout.setRootBg(theme.getBitmap());
        
        // The theme sound is not restarted if it is already playing, and it is not started at all
        // while themes are auto-downloading.
        if ((!VoicePlayer2.getInstance().isPlaying(theme.getThemePath())) && (!ThemeManager.getInstance().getAutoDownloading())) {
            VoicePlayer2.getInstance().play(theme.getThemePath(), false);
        }
    }

	public boolean isVoipMainActive()
    {
        String topActivityName = PhoneBookUtils.getTopActivityName();
        // An empty or null top-activity name counts as active, so the tip is shown when the top
        // activity cannot be found.
        return TextUtils.isEmpty(topActivityName) ? true : topActivityName.equals(VoipMainActivity.class.getName());
    }
	
	public void setStatusById(int resourceId)
    {
    	setStatusText(PhoneBookUtils.APPLICATION_CONTEXT.getString(resourceId));
    }
	
	public void setStatusText(String text)
	{
		// The text is cached before it is displayed, so the cache still updates when timerStopped
		// makes setStatePrompt ignore it.
		PendingCallCache.getInstance().setStateText(text);
		setStatePrompt(text);
	}
	
	private void showVideoHint(String hint, boolean shouldAnimate)
	{
		if (shouldAnimate)
		{
			// With animation, a new hint starts only if the tip view has no animation, has not
			// started one, or has finished it. A hint that arrives mid-fade is dropped.
			if ((facetimeLayout.getVideoTipView().getAnimation() == null) || (!facetimeLayout.getVideoTipView().getAnimation().hasStarted()) || (facetimeLayout.getVideoTipView().getAnimation().hasEnded()))
			{
				facetimeLayout.getVideoTipView().setVisibility(4);
				facetimeLayout.getVideoTipView().setText(hint);
				facetimeLayout.getVideoTipView().startAnimation(ShakeEngine.getFadeAnimation());
			}
		}
		else
		{
			// Without animation, any running fade is cancelled and the text is shown at once at
			// full alpha. onSignalLevelChanged uses this path with "" to clear the tip.
			facetimeLayout.getVideoTipView().clearAnimation();
			facetimeLayout.getVideoTipView().setText(hint);
			facetimeLayout.getVideoTipView().setVisibility(0);
			ViewUtils.setAlpha(facetimeLayout.getVideoTipView(), 1.0F);
		}
	}
	
	final void showHelpTip()
	{
		VoipUtil.showGuideTip(1);
	}
	
	private void showShakeTopGuide()
	{
		Log.d("OnCallFragment", "showShakeTopGuide");
		// The guide is shown for 10 s, and the persistent display counter is increased by one each
		// time.
		long duration = 10000L;
		VoipUtil.showTopGuide(1, 2130839040, 2131428704, duration);
		int count = AppConfigHolder.getInstance().getConfig().getInt("shake_top_guide_display_count", 0);
		AppConfigHolder.getInstance().getConfig().setInt("shake_top_guide_display_count", count + 1);
	}
	
	final void hideVideoShareGuide()
	{
		Log.d("OnCallFragment", "hideVideoShareGuide");
		// The guide's animation is cancelled before it is cleared, and then the view is set to
		// GONE (8) if it is not already.
		if (facetimeLayout.getShareGuideView().getAnimation() != null)
		{
			facetimeLayout.getShareGuideView().getAnimation().cancel();
			facetimeLayout.getShareGuideView().clearAnimation();
		}
		if (8 != facetimeLayout.getShareGuideView().getVisibility()) {
			facetimeLayout.getShareGuideView().setVisibility(8);
		}
	}
	
	private void maybeShowVideoGuide()
	{
		// Only the caller variant of the guide is requested here. The pending flag is cleared
		// after the call even when showVideoShareGuide decides not to show anything.
		if ((pendingVideoGuide) && (!videoTalking) && (!screenSharing))
		{
			showVideoShareGuide(true);
			pendingVideoGuide = false;
		}
	}
	
	public static void clearVideoShareGuide(boolean isCaller)
	{
		Log.d("OnCallFragment", "clearVideoShareGuide", isCaller);
		if (isCaller) {
			// Storing 1 makes Math.abs(count) < 1 false in showVideoShareGuide, so the guide for
			// that role never shows again.
			AppConfigHolder.getInstance().getConfig().setInt("caller_video_share_guide_display_count", 1);
		}
		else {
			AppConfigHolder.getInstance().getConfig().setInt("callee_video_share_guide_display_count", 1);
		}
	}

	final void showVideoShareGuide(boolean isCaller)
	{
		// A paused or blocked call removes any guide that is showing instead of showing a new one.
		if ((videoPaused) || (videoBlocked))
		{
			hideVideoShareGuide();
			return;
		}
		int count;
		if (isCaller)
		{
			// The defaults differ by role. A caller with no stored value reads -1, and |−1| = 1 is
			// not below 1, so nothing is shown. A callee with no stored value reads 0, the guide
			// is shown once, and 1 is stored.
			count = AppConfigHolder.getInstance().getConfig().getInt("caller_video_share_guide_display_count", -1);
		}
		else {
			count = AppConfigHolder.getInstance().getConfig().getInt("callee_video_share_guide_display_count", 0);
		}
		Log.d("OnCallFragment", "showVideoShareGuide", isCaller, count, videoTalking);
		if ((Math.abs(count) < 1) && (!videoTalking))
		{
			// A constant-alpha animation gives the guide a 10 s lifetime without changing how it
			// looks. hideVideoShareGuide can cancel it early.
			Animation animation = new AlphaAnimation(1.0F, 1.0F);
			animation.setDuration(10000L);
			facetimeLayout.getShareGuideView().setVisibility(4);
			if (isCaller) {
				// The guide view is clickable only for the callee.
				facetimeLayout.getShareGuideView().setEnabled(false);
			} else {
				facetimeLayout.getShareGuideView().setEnabled(true);
			}
			facetimeLayout.getShareGuideView().startAnimation(animation);
			AppConfigHolder.getInstance().getConfig().setInt(isCaller ? "caller_video_share_guide_display_count" : "callee_video_share_guide_display_count", Math.abs(count) + 1);
			pendingVideoGuide = false;
		}
	}

	private void startLocalShakeAnimation()
	{
		// The local shake starts only when neither callLayout (the peer shake) nor shakeAnimView
		// already has an animation, so the two effects never overlap.
		if ((callLayout != null) && (callLayout.getAnimation() == null) && (shakeAnimView != null) && (shakeAnimView.getAnimation() == null))
		{
			Log.d("OnCallFragment", "startLocalShakeAnimation");

			ShakeEngine.getSwingAnimation().cancel();
			shakeMaskWrapper.setVisibility(0);

			mAvatarView.setMask(PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDrawable(2130839273));

			// The mask is dimmed to 0.39 alpha while the swing runs, and stopLocalShakeAnimation
			// restores it to 1.0.
			ViewUtils.setAlpha(shakeMask, 0.39F);
			shakeAnimView.startAnimation(ShakeEngine.getSwingAnimation());
		}
	}

	private void stopLocalShakeAnimation()
	{
		// Reverses startLocalShakeAnimation, but only when a swing animation is attached to
		// shakeAnimView.
		if ((shakeAnimView != null) && (shakeAnimView.getAnimation() != null))
		{
			Log.d("OnCallFragment", "stopLocalShakeAnimation");

			shakeAnimView.getAnimation().cancel();
			shakeAnimView.clearAnimation();
			mAvatarView.setMask(null);
			ViewUtils.setAlpha(shakeMask, 1.0F);
			shakeMaskWrapper.setVisibility(8);
		}
	}

	private void startPeerShakeAnimation()
	{
		if ((callLayout != null) && (callLayout.getAnimation() == null))
		{
			Log.d("OnCallFragment", "startPeerShakeAnimation");

			// The shared shake animation is cancelled before being started again on the whole
			// callLayout. The start is skipped if callLayout already has an animation.
			ShakeEngine.getShakeHelper().cancel();
			callLayout.startAnimation(ShakeEngine.getShakeHelper());
		}
	}

	private void stopPeerShakeAnimation()
	{
		if ((callLayout != null) && (callLayout.getAnimation() != null))
		{
			Log.d("OnCallFragment", "stopPeerShakeAnimation");
			callLayout.getAnimation().cancel();
			callLayout.clearAnimation();
		}
	}

	private void startShake(int shakeId)
	{
		Log.d("OnCallFragment", "startShake", shakeId);
		switch (shakeId)
		{
		case 1:
			startLocalShakeAnimation();
			break;
		case 2:
			// The local shake is stopped first. Otherwise the peer shake, which runs on
			// callLayout, would overlap the local mask animation.
			stopLocalShakeAnimation();
			startPeerShakeAnimation();
			break;
		}
	}

	private void stopShake(int shakeId)
	{
		Log.d("OnCallFragment", "stopShake", shakeId);
		switch (shakeId)
		{
		case 1:
			stopLocalShakeAnimation();
			break;
		case 2:
			stopPeerShakeAnimation();
			break;
		}
	}
	
	private void setHangupEnabled(boolean enabled)
	{
		// hangupView can still be null if an event arrives before onCreateView has run, hence the
		// check.
		if (null != hangupView) {
			hangupView.setEnabled(enabled);
		}
	}
	
	private void suspendCallingTimer()
	{
		// The flag is persisted to the intent so that startCallingTimer keeps the panel hidden
		// after re-creation.
		suspendTimerFlag = true;
		Intent intent = getIntent();
		if (intent != null)
		{
			intent.putExtra("extra_suspend_calling_timer", suspendTimerFlag);
		}
		if (null != callTimer)
		{
			callTimer.hideCallPanel();
		}
	}
	
	private void resumeCallingTimer()
	{
		suspendTimerFlag = false;
		Intent intent = getIntent();
		if (intent != null)
		{
			intent.putExtra("extra_suspend_calling_timer", suspendTimerFlag);
		}
		if (null != callTimer)
		{
			// Resuming calls onCallStarted on the timer rather than showing the call panel
			// directly.
			callTimer.onCallStarted();
		}
	}
	
	private void initViews()
	{
		facetimeLayout = ((FacetimeLayout)callLayout.findViewById(2131624935));
		// The voice and video buttons are fetched before facetimeLayout.initButtons(), and the
		// extra and slide buttons after it.
		voiceButton = ((VoipButton)facetimeLayout.getVoiceButton());
		localVideoIcon = ((ImageView)callLayout.findViewById(2131625325));
		videoButton = ((VoipButton)facetimeLayout.getVideoButton());
		facetimeLayout.initButtons();
		extraButton = ((VoipButton)facetimeLayout.getExtraButton());
		videoButton.setOnTouchListener(shareTouchListener);
		videoButton.setOnClickListener(clickListener);
		// Neither button keeps its selected state. The slide button is also set this way only for
		// PSTN direct calls.
		videoButton.setPerservState(false);
		extraButton.setPerservState(false);
		videoButton.setOnLongClickListener(longClickListener);
		assistLayout = ((VoipCallAssistLayout)callLayout.findViewById(2131624015));
		slideButton = ((VoipButton)facetimeLayout.getSlideButton());
		slideButton.setOnClickListener(clickListener);
		if (VoipMainEngine.getInstance().isPstnDirectCall()) {
			slideButton.setPerservState(false);
		}
		secondaryStateView = ((TextView)callLayout.findViewById(2131625316));
		localPreviewLayout = ((RelativeLayout)callLayout.findViewById(2131625315));
		bottomBar = callLayout.findViewById(2131625197);
		bottomBar.setOnClickListener(clickListener);
		// Taps on the facetime layout go to layoutTouchListener, and long presses on the share
		// button go to OnCallActionListener.
		facetimeLayout.setTouchListener(layoutTouchListener);
		facetimeLayout.setOnShareBtnLongPressedListener(new OnCallActionListener(this));
		// extraButton is fetched a second time here before it gets its click listener.
		extraButton = ((VoipButton)facetimeLayout.getExtraButton());
		extraButton.setOnClickListener(clickListener);
		// The voice button's clicks are handled by the host activity itself when that activity is
		// a VoipMainActivity.
		if ((getActivity() instanceof VoipMainActivity)) {
			voiceButton.setOnClickListener((VoipMainActivity)getActivity());
		}
		// The extra button's tag holds the badge view for new themes. setVideoCtrlBtnVisibility
		// and refreshVideoLayout toggle the same badge.
		if (ThemeManager.getInstance().hasNewThemes())
		{
			((View)extraButton.getTag()).setVisibility(0);
		}
		netTipView = ((TextView)callLayout.findViewById(2131624936));
	}
	
	public void updateRemoteVideoView(int width, int height, int[] frame)
	{
		if (facetimeLayout != null) {
			// Frames are dropped while remote video is closed. Otherwise the frame is rendered,
			// the remote view is made VISIBLE (0) after 50 ms, and both layouts are re-evaluated.
			if (VideoStatusManager.getInstance().isRemoteClosed()) {
				Log.d("OnCallFragment", "isRemoteVideoClose");
			} else {
				facetimeLayout.renderRemoteFrame(width, height, frame);
				FacetimeViewHelper.setViewVisibleDelayed(facetimeLayout.getRemoteVideoView(), 0, 50L);
				refreshVideoLayout();
				updateShareVideoView();
			}
		}
	}

	public void onRemoteVideoStatusChanged(int status)
	{
		Log.d("OnCallFragment", "onRemoteVideoStatusChanged", status);
		if (facetimeLayout != null)
		{
			// Status 2 hides the remote view immediately, but only when canShowVideo(false) allows
			// video.
			if ((FacetimeViewHelper.canShowVideo(false)) && (2 == status)) {
				FacetimeViewHelper.setViewVisibleDelayed(facetimeLayout.getRemoteVideoView(), 8, 0L);
			}
			if (VideoStatusManager.getInstance().isRemoteClosed())
			{
				facetimeLayout.onRemoteVideoClosed();
				refreshVideoLayout();
				updateShareVideoView();
			}
			// When PhoneBookUtils.inPhonebook is not set or the engine is not allowed, an open
			// remote video or share hides the notification and asks for a video refresh after 500
			// ms.
			if ((!PhoneBookUtils.inPhonebook) || (!VoipMainEngine.getInstance().isAllowed()))
			{
				if ((VideoStatusManager.getInstance().isRemoteShareOpen()) || (VideoStatusManager.getInstance().isRemoteOpen()))
				{
					VoipMainEngine.hideNotification();
					VoipMainEngine.getInstance().refreshVideoDelayed(500L);
				}
			}
		}
	}
	
	public void onPeerAbilityChanged(int ability)
	{
		// The ability change is posted to mHandler rather than handled on the calling thread.
		mHandler.post(new PeerAbilityRunnable(this, ability));
	}
	
	final void enableVideoButtons()
	{
		slideButton.setEnabled(true);
		videoButton.setEnabled(true);
		extraButton.setEnabled(true);
	}
	
	final boolean handleAbilityRequest(int ability)
	{
        // A true result means the request is refused. That happens when there is no peer protocol,
        // on a PSTN direct call (with a tip), or when the peer lacks the ability (with a tip and a
        // statistics report). Only a peer that supports the ability returns false.
        if (VoipMainEngine.getPeerProtocol() == null)
        {
        	return true;
        }
        if (VoipMainEngine.getInstance().isPstnDirectCall())
        {
        	VoipUtil.showTip(2, 2131429289);
    		return true;
        }
        if (!VoipMainEngine.getPeerProtocol().hasAbility(ability))
        {
        	VoipUtil.showTip(2, 2131429287);
        	VoipMainEngine.getInstance().reportAbilityStat(
        		  VoipMainEngine.getInstance().getCallRoomId(),
                  VoipMainEngine.getInstance().getCallRoomKey(),
                  ability, "");
        	
		    return true;
        }
        return false;
    }
	
	private boolean checkLocalAbility(int ability)
	{
		// Returns true, and blocks onClick, when there is no peer protocol or when the peer
		// already has the ability, which also shows a tip.
		if (VoipMainEngine.getPeerProtocol() == null) {
			return true;
		}
		if (VoipMainEngine.getPeerProtocol().hasAbility(ability)) {
			VoipUtil.showTip(2, 2131429288);
			return true;
		}
		return false;
	}
	
	protected void startCameraShare2()
	{
		Log.d("OnCallFragment", "startCameraShare()...");
		Intent intent = new Intent(getActivity(), MMCameraActivity.class);
		// The activity starts the camera with request code 32768, so the result arrives in the
		// activity's onActivityResult.
		getActivity().startActivityForResult(intent, 32768);
	}
	
	private PointF getVideoButtonPoint()
	{
		// Turns the touch offset into window coordinates. For example, a button at window position
		// (100, 800) touched at offset (20, 15) gives the point (120, 815).
		int[] location = new int[2];
		videoButton.getLocationInWindow(location);
		PointF point = new PointF();
		point.x = (touchOffset.x + location[0]);
		point.y = (touchOffset.y + location[1]);
		return point;
	}
	
	final void updateNormalVideoView(int infoLayoutVisibility, int controlBtnVisibility)
	{
		boolean isRemoteShare = VideoStatusManager.getInstance().isRemoteShareOpen();
		Log.d("OnCallFragment", "updateNormalVideoView", infoLayoutVisibility, controlBtnVisibility, isRemoteShare);
		// Skipped only when a remote share is open and VISIBLE (0) is requested, so share mode is
		// not covered by the normal controls. Hiding still goes through.
		if ((!isRemoteShare) || (controlBtnVisibility != 0))
		{
			setCallInfoVisibility(infoLayoutVisibility);
			updateVideoControls(controlBtnVisibility, videoPaused, videoBlocked);
		}
	}
	
	private void setCallInfoVisibility(int infoLayoutVisibility)
	{
		CallInfoDisplayLayout infoLayout = callLayout.getCallInfoDisplayLayout();
		infoLayout.setVisibility(infoLayoutVisibility);
	}

	private void updateVideoControls(int controlBtnVisibility, boolean isVideoPaused, boolean isVideoBlocked)
	{
		// Only the buttons are gated by pause or block. The top icon, control view and video
		// layout take the requested visibility directly.
		if ((!isVideoPaused) && (!isVideoBlocked)) {
			setVideoCtrlBtnVisibility(controlBtnVisibility);
		} else {
			setVideoCtrlBtnVisibility(View.GONE);
		}

		topIconView.setVisibility(controlBtnVisibility);

		callLayout.getControlView().setVisibility(controlBtnVisibility);


		videoLayout.setVisibility(controlBtnVisibility);

		// callControlLayout is shown only while paused. With event 503 passing GONE, it is the
		// only control left visible.
		if (isVideoPaused)
			callControlLayout.setVisibility(View.VISIBLE);
		else {
			callControlLayout.setVisibility(View.GONE);
		}
	}
	
	private void refreshVideoLayout()
	{
		assistLayout.setCurrentPage(0, false);
		// Leaving video talk happens when neither the local single camera nor remote video is
		// open. It only proceeds if the video-talk layout is active and share is not.
		if (!VideoStatusManager.getInstance().isLocalSingleOrRemoteOpen())
		{
			if ((!videoTalking) || (screenSharing)) {
				return;
			}
			videoTalking = false;
			assistLayout.getViewPager().setScrollUnlocked();
			setPageViewsVisibility(View.VISIBLE);
			assistLayout.setPageIndicator(View.VISIBLE);
			localVideoIcon.setVisibility(View.GONE);
			ViewGroup.LayoutParams params = slideButton.getLayoutParams();
			// The slide button gets its 50 dip width back and slides 48 dip back into place during
			// the 460 ms animation.
			params.width = DensityUtil.dip2px(50.0F);
			slideButton.setLayoutParams(params);
			
			int visibility = videoPaused ? View.GONE : View.VISIBLE;
			
			updateNormalVideoView(View.VISIBLE, visibility);
			Log.d("OnCallFragment", "updateNormalVideoView1 before animation");
			AnimatorSet animatorset = new AnimatorSet();
			animatorset.playTogether(new Animator[]{
					ObjectAnimator.ofFloat(secondaryStateView, "alpha", new float[] { 1.0F, 0.0F }),
					ObjectAnimator.ofFloat(bottomBar, "alpha", new float[] { 1.0F, 0.0F }),
					ObjectAnimator.ofFloat(videoButton, "alpha", new float[] { 0.0F, 1.0F }),
					ObjectAnimator.ofFloat(voiceButton, "alpha", new float[] { 0.0F, 1.0F }),
					ObjectAnimator.ofFloat(extraButton, "alpha", new float[] { 0.0F, 1.0F }),
					ObjectAnimator.ofFloat(slideButton, "translationX", new float[] { DensityUtil.dip2px(48.0F) * 1.0F, 0.0F }),
					ObjectAnimator.ofFloat(callLayout.getCallInfoDisplayLayout(), "alpha", new float[] { 0.0F, 1.0F }),
					ObjectAnimator.ofFloat(topIconView, "alpha", new float[] { 0.0F, 1.0F }),
					ObjectAnimator.ofFloat(videoLayout, "alpha", new float[] { 0.0F, 1.0F }) });
			animatorset.addListener(new NormalVideoViewAnimListener(this));
			animatorset.setDuration(460L).start();
			// After the animation starts, share mode is turned off, the slide button is disabled,
			// and the idle state is reset to shown. A pending photo preview or video guide may
			// then open.
			facetimeLayout.setShareMode(false);
			slideButton.setEnabled(false);
			slideButton.setCompoundDrawablesWithIntrinsicBounds(null, PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDrawable(2130838215), null, null);
			cancelIdleTimers();
			showIdleView();
			facetimeLayout.reset();
			checkIfNeedOpenPhotoPreview();
			maybeShowVideoGuide();
		}
		else {
			// Entering video talk proceeds only when neither video talk nor share is already
			// active, so repeated frames do not restart the animations.
			if ((videoTalking) || (screenSharing)) {
				return;
			}
			videoTalking = true;
			assistLayout.getViewPager().setScrollLocked();
			setPageViewsVisibility(View.GONE);
			assistLayout.setPageIndicator(View.GONE);
			localVideoIcon.setVisibility(View.VISIBLE);
			// The bottom bar fades in over 560 ms only when isVideoShareSupported, meaning the
			// local camera is on and there are at least two cameras.
			if (isVideoShareSupported())
			{
				bottomBar.setVisibility(View.VISIBLE);
				AnimatorSet animatorset2 = new AnimatorSet();
				animatorset2.playTogether(new Animator[]{ObjectAnimator.ofFloat(bottomBar, "alpha", new float[] { 0.0F, 1.0F }) });
				animatorset2.setDuration(560L).start();
			}
			AnimatorSet animatorset = new AnimatorSet();
	        ObjectAnimator objectanimator = ObjectAnimator.ofFloat(secondaryStateView, "alpha", new float[] { 0.0F, 1.0F });
	        // The normal call views fade out over 120 ms first. The second set below waits 120 ms,
	        // then fades in the secondary state and slides, scales and fades the slide button over
	        // 460 ms.
	        animatorset.playTogether(new Animator[]{ObjectAnimator.ofFloat(videoButton, "alpha", new float[] { 1.0F, 0.0F }),
					ObjectAnimator.ofFloat(voiceButton, "alpha", new float[] { 1.0F, 0.0F }),
					ObjectAnimator.ofFloat(extraButton, "alpha", new float[] { 1.0F, 0.0F }),
					ObjectAnimator.ofFloat(callLayout.getCallInfoDisplayLayout(), "alpha", new float[] { 1.0F, 0.0F }),
					ObjectAnimator.ofFloat(topIconView, "alpha", new float[] { 1.0F, 0.0F }),
					ObjectAnimator.ofFloat(videoLayout, "alpha", new float[] { 1.0F, 0.0F }) });
	        animatorset.setDuration(120L);
	        animatorset.start();
	        animatorset.addListener(new VideoViewAnimEndListener(this));
	        final ObjectAnimator objectanimator2 = ObjectAnimator.ofFloat(slideButton, "translationX", new float[] { 0.0F, DensityUtil.dip2px(48.0F) * 1.0F });
	        final ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(slideButton, "alpha", new float[] { 0.0F, 1.0F });
	        ObjectAnimator objectanimator3 = ObjectAnimator.ofFloat(slideButton, "scaleX", new float[] { 0.8F, 1.0F });
	        ObjectAnimator objectanimator4 = ObjectAnimator.ofFloat(slideButton, "scaleY", new float[] { 0.8F, 1.0F });
	        AnimatorSet animatorset3 = new AnimatorSet();
	        animatorset3.playTogether(new Animator[]{objectanimator, objectanimator3, objectanimator4, objectanimator2, objectAnimator3});
	        animatorset3.addListener(new VideoModeAnimEndListener(this));
	        animatorset3.setStartDelay(120L);
	        animatorset3.setDuration(460L).start();
	        slideButton.setEnabled(false);
	        restartContentViewIdle();
	        facetimeLayout.enterVideoTalk();
	        facetimeLayout.setShareMode(false);
	        // When the network type is not 4 and a network is connected, a 3 s tip is shown,
	        // guarded from being overwritten by netTipShowUntil.
	        if ((4 != DeviceUtil.getNetType(PhoneBookUtils.APPLICATION_CONTEXT)) && (NetworkUtil.isNetworkConnected()))
	        {
	        	netTipShowUntil = SystemClock.uptimeMillis() + 3000L;
	        	VoipUtil.showTimedTip(1, 2131429244, 3000L);
	        }
	        hideVideoShareGuide();
	        ((View)extraButton.getTag()).setVisibility(8);
	    }
		// Whichever way the layout went, a paused call ends with the control view hidden.
		if (videoPaused)
			callLayout.getControlView().setVisibility(8);
	}
	
	private void checkIfNeedOpenPhotoPreview()
	{
		List<String> shareUrls = SharedPhotoEngine.getInstance().getSharedUrls();
		// A null list counts as zero shares. The gallery opens only when shares exist and
		// PhoneBookUtils.inPhonebook is set.
		int shareCount = shareUrls != null ? shareUrls.size() : 0;
		Log.d("OnCallFragment", "checkIfNeedOpenPhotoPreview().. ", shareCount, PhoneBookUtils.inPhonebook);
		if ((shareCount > 0) && (PhoneBookUtils.inPhonebook))
			openPhotoPreview();
	}
    
    private void openPhotoPreview()
	{
		Intent intent = new Intent(getActivity(), GalleryPageActivity.class);
		getActivity().startActivity(intent);
	}
	
	final void setupVideoCallMode()
	{
		// PSTN direct calls never enter video mode.
		if (VoipMainEngine.getInstance().isPstnDirectCall()) {
			return;
		}
		Intent intent = getIntent();
		// For a direct video invite whose camera fails to start, the item is marked not selectable
		// and the camera-failure dialog is shown. Any error while updating that item is only
		// logged.
		if ((intent != null) && (intent.getBooleanExtra("extra_is_video_invite_direct", false)) && (!startLocalVideo())) {
			try
			{
				CallManager.getInstance().setAttr(2131624018, android.R.attr.selectable, false);
			}
			catch (Throwable e)
			{
				Log.w("OnCallFragment", "setVideoCallMode update UI err: ", e);
			}
			PhoneBookUtils.showCameraInitFailedDialog((Activity)getActivity(), (DialogInterface.OnClickListener) null);
		}
	}
	
	final boolean startLocalVideo()
	{
		localVideoOn = facetimeLayout.startLocalVideo();
		Log.d("OnCallFragment", "startLocalVideo", localVideoOn);
		// On failure this returns false without touching any layout.
		if (!localVideoOn) {
			return localVideoOn;
		}
		VideoStatusManager.getInstance().setLocalVideoOpen(false);
		// refreshVideoLayout switches to video talk because the local video has just been marked
		// open. ResetRunnable2 then runs 1 s later.
		refreshVideoLayout();
		localPreviewLayout.setVisibility(0);
		if (isVideoShareSupported())
		{
			bottomBar.setVisibility(0);
			ViewUtils.setAlpha(bottomBar, 1.0F);
		}
		mHandler.postDelayed(new ResetRunnable2(this), 1000L);
		return localVideoOn;
	}
	
	public void stopLocalVideoIfOn()
	{
		if (localVideoOn)
		{
			// The click guard is reset after stopping, so the next video click is accepted at
			// once.
			stopLocalVideo(false);
			resetClickGuard();
		}
	}
	
	final void stopLocalVideo(boolean forSwitch)
	{
		Log.d("OnCallFragment", "stopLocalVideo", forSwitch);
		try
		{
			// If the local single camera is not open, only the preview is reset.
			if (!VideoStatusManager.getInstance().isLocalSingleOpen())
			{
			    if (facetimeLayout != null) {
			        facetimeLayout.resetPreview();
			    } 
			}
			else {
                localVideoOn = false;
                VideoStatusManager.getInstance().setLocalVideoClose();
                facetimeLayout.stopLocalVideo();
                // With forSwitch set, or while a remote share is open, the layout is not
                // refreshed, so the share layout stays in place.
                if ((!forSwitch) && (!VideoStatusManager.getInstance().isRemoteShareOpen()))
                    refreshVideoLayout();
                localVideoIcon.setVisibility(8);
                localPreviewLayout.setVisibility(8);
            }
		}
		catch (Throwable e)
		{
			Log.w("OnCallFragment", "stopLocalVideo ", e);
		}
	}
	
	final boolean moveLocalPreview()
	{
		// When the local share starts, the share animation begins from the last touch point on
		// videoButton and the share layout is applied.
		boolean ret = facetimeLayout.startLocalShare();
		if (ret)
		{
			PointF videoButtonPoint = getVideoButtonPoint();
			facetimeLayout.startShareFrom((int)videoButtonPoint.x, (int)videoButtonPoint.y);
			updateShareVideoView();
		}
		return ret;
	}
	
	public void stopLocalShare(boolean forSwitch)
	{
		try
		{
			if (!VideoStatusManager.getInstance().isLocalShareOpen())
			{
				if (facetimeLayout != null) {
					facetimeLayout.resetPreview();
				}
			}
			else {
				facetimeLayout.stopLocalShare();
				// Returns before updateShareVideoView when switching or when remote video is open,
				// so no layout change happens in those cases.
				if ((forSwitch) || (VideoStatusManager.getInstance().isRemoteOpen()))
					return;
				
				updateShareVideoView();
			}
		}
		catch (Throwable e)
		{
			Log.w("OnCallFragment", "stopLocalShare ", e);
		}
	}
	
	private void resetVideoView()
	{
		// Hides the remote view (GONE, 8) with no delay, then hides the remaining controls through
		// a posted runnable.
		FacetimeViewHelper.setViewVisibleDelayed(facetimeLayout.getRemoteVideoView(), 8, 0L);
		mHandler.post(new HideControlsRunnable(this));
	}
	
	// Accepts only the first action (negated when tagged) until the guard message clears it.
	final boolean canClicked(int action, boolean tag)
	{
		// Example: with a token of 0, canClicked(5, false) stores 5, returns true and queues
		// message 10004 for 1.6 s later. Until it is cleared, canClicked(5, true) compares 5 with
		// -5 and returns false.
		boolean canClicked = true;
		if (clickedToken == 0)
		{
			clickedToken = (tag ? -action : action);
			mHandler.removeMessages(10004);
			mHandler.sendEmptyMessageDelayed(10004, 1600L);
		}
		else {
			canClicked = clickedToken == (tag ? -action : action);
		}
		Log.d("OnCallFragment", "canClicked", clickedToken);
		return canClicked;
	}
	
	private void resetClickGuard()
	{
		// Clears the token and drops the pending 10004 message, so the guard ends before its 1.6 s
		// timeout.
		clickedToken = 0;
		mHandler.removeMessages(10004);
	}
	
	final void updateShareVideoView()
	{
		// Leaving share happens when neither a local nor a remote share is open. It only proceeds
		// if the share layout is active and video talk is not, then restores the normal controls
		// and idle state.
		if (!VideoStatusManager.getInstance().isLocalShareOrRemoteShare())
		{
			if ((!screenSharing) || (videoTalking)) {
				return;
			}
			Log.d("OnCallFragment", "updateShareVideoView1");
			screenSharing = false;
			assistLayout.setCurrentPage(0, false);
			assistLayout.getViewPager().setScrollUnlocked();
			videoButton.setSelected(false);
			setVideoCtrlBtnVisibility(View.VISIBLE);
			callLayout.getCallInfoDisplayLayout().setVisibility(View.VISIBLE);
			topIconView.setVisibility(View.VISIBLE);
			videoLayout.setVisibility(View.VISIBLE);
			callLayout.getControlView().setVisibility(View.VISIBLE);
			localPreviewLayout.setVisibility(View.GONE);
			facetimeLayout.getVideoTipView().setVisibility(View.GONE);
			cancelIdleTimers();
			showIdleView();
			facetimeLayout.setShareMode(false);
			localPreviewLayout.setVisibility(View.GONE);
			facetimeLayout.reset();
			checkIfNeedOpenPhotoPreview();
			hideVideoShareGuide();
			maybeShowVideoGuide();
			// Removes the message 10003 that was queued on entering share.
			mHandler.removeMessages(10003);
		}
		else {
			// Entering share proceeds only when neither share nor video talk is already active.
			// All normal call views are hidden and the share layout is shown.
			if ((screenSharing) || (videoTalking)) {
				return;
			}
			Log.d("OnCallFragment", "updateShareVideoView2");
			screenSharing = true;
			assistLayout.getViewPager().setScrollLocked();
			setVideoCtrlBtnVisibility(View.GONE);
			callLayout.getCallInfoDisplayLayout().setVisibility(View.GONE);
			topIconView.setVisibility(View.GONE);
			videoLayout.setVisibility(View.GONE);
			callLayout.getControlView().setVisibility(View.GONE);
			facetimeLayout.getVideoTipView().setVisibility(View.VISIBLE);
			facetimeLayout.setShareMode(true);
			facetimeLayout.refreshShareLayout(true);
			localPreviewLayout.setVisibility(View.VISIBLE);
			ViewUtils.setAlpha(secondaryStateView, 1.0F);
			hideVideoShareGuide();
			// Message 10003 is queued 5 s ahead only when a remote share is viewed while the local
			// camera is closed.
			if ((VideoStatusManager.getInstance().isRemoteShareOpen()) && (VideoStatusManager.getInstance().isLocalClosed()))
			{
				mHandler.sendEmptyMessageDelayed(10003, 5000L);
			}
		}
		// Reached only when a branch actually changed mode. The early returns skip hiding the
		// bottom bar.
		bottomBar.setVisibility(View.GONE);
		if (videoPaused)
			callLayout.getControlView().setVisibility(8);
	}
	
	final void updateShareControls(boolean show)
	{
		// Applies only while watching a remote share without sharing locally. In every other state
		// it returns without changes.
		if ((!VideoStatusManager.getInstance().isRemoteShareOpen()) || (VideoStatusManager.getInstance().isLocalShareOpen()))
		{
			return;
		}
		if (show)
		{
			// Showing the controls keeps the video buttons hidden, shows only the control view and
			// restarts the 5 s share idle timer.
			setVideoCtrlBtnVisibility(View.GONE);
			callLayout.getControlView().setVisibility(View.VISIBLE);
			restartShareControlViewIdle();
		} else {
			// Hiding re-enables the video buttons and cancels both idle timers so that no stale
			// message fires.
			facetimeLayout.refreshShareLayout(true);
			setVideoCtrlBtnVisibility(View.GONE);
			callLayout.getControlView().setVisibility(View.GONE);
			enableVideoButtons();
			cancelIdleTimers();
		}
	}
	
	private boolean isControlViewVisible()
	{
		return callLayout.getControlView().getVisibility() == 0;
	}
	
	private void setVideoCtrlBtnVisibility(int visibility)
	{
		// A paused or blocked call overrides any requested visibility with GONE.
		if ((videoPaused) || (videoBlocked))
		{
			if ((visibilityDebug) && (visibility == 0))
			{
				Log.printStackTrace(5, "OnCallFragment", "setVideoCtrlBtnVisibility bad visibility: " + visibility, Integer.MAX_VALUE);
			}
			visibility = View.GONE;
		}
		ViewUtils.setVisibility(videoButton, visibility);
		ViewUtils.setVisibility(slideButton, visibility);
		ViewUtils.setVisibility(voiceButton, visibility);
		ViewUtils.setVisibility(extraButton, visibility);
		assistLayout.setPageIndicator(visibility);
		setPageViewsVisibility(visibility);
		// The new-theme badge is visible only when the buttons are shown and new themes exist.
		if ((visibility == View.VISIBLE) && (ThemeManager.getInstance().hasNewThemes())) {
			((View)extraButton.getTag()).setVisibility(View.VISIBLE);
		} else {
			((View)extraButton.getTag()).setVisibility(View.GONE);
		}
	}
	
	private void setPageViewsVisibility(int visibility)
	{
		List<View> views = assistLayout.getPageViews();
		int count = views.size();
		// Starts at index 1, so the first assist page is never changed here.
		for (int i = 1; i < count; ++i) {
			ViewUtils.setVisibility((View)views.get(i), visibility);
		}
	}
	
	final void doLayoutTouchUp()
	{
		// A tap in video talk toggles the idle state. During a remote share without local share,
		// it toggles the share controls. A tap during a local share does nothing.
		if (VideoStatusManager.getInstance().isAnyVideoActive())
		{
			if (VideoStatusManager.getInstance().isLocalSingleOrRemoteOpen()) {
				Log.d("OnCallFragment", "doLayoutTouchUp isVideoTalk");
				if (idleHidden) {
					showIdleView();
				} else {
					hideIdleView();
				}
			}
			else if (!VideoStatusManager.getInstance().isLocalShareOpen())
			{
				if (VideoStatusManager.getInstance().isRemoteShareOpen()) {
					Log.d("OnCallFragment", "doLayoutTouchUp isShare");
					if (!isControlViewVisible())
					{
						facetimeLayout.refreshShareLayout(true);
						updateShareControls(true);
					}
					else {
						updateShareControls(false);
						facetimeLayout.refreshShareLayout(true);
						cancelIdleTimers();
					}
				}
			}
		}
	}
	
	final void restartContentViewIdle()
	{
		Log.d("OnCallFragment", "restartContentViewIdle");
		// Removing first keeps only one pending message, so each call restarts the full 5 s
		// countdown. Nothing is queued unless video talk is active and the controls are showing.
		if ((videoTalking) && (!idleHidden))
		{
			mHandler.removeMessages(10000);
			mHandler.sendEmptyMessageDelayed(10000, 5000L);
		}
	}
	
	final void restartShareControlViewIdle()
	{
		Log.d("OnCallFragment", "restartShareControlViewIdle");
		// The same restart as restartContentViewIdle, with message 10001, used only while sharing.
		if (screenSharing)
		{
			mHandler.removeMessages(10001);
			mHandler.sendEmptyMessageDelayed(10001, 5000L);
		}
	}

	
	final void cancelIdleTimers()
	{
		mHandler.removeMessages(10000);
		mHandler.removeMessages(10001);
	}
	
	final void hideIdleView()
	{
		if (!idleHidden)
		{
			// idleHidden is set before the mode checks, so it also becomes true in plain voice
			// mode, where the method returns without hiding anything.
			idleHidden = true;
			if (videoTalking) {
				facetimeLayout.setViewShow(false);
				facetimeLayout.refreshViewState();
				AnimatorSet set = new AnimatorSet();
				// In video talk the local preview slides up 50 and the other views slide down 50
				// while fading out over 360 ms. The localVideoIcon slide is only included at
				// densityDpi of 320 or more.
				ObjectAnimator objectanimator = ObjectAnimator.ofFloat(localPreviewLayout, "translationY", new float[] { 0.0F, -50.0F });
				ObjectAnimator objectanimator1 = ObjectAnimator.ofFloat(assistLayout, "translationY", new float[] { 0.0F, 50.0F });
				ObjectAnimator objectanimator5 = ObjectAnimator.ofFloat(localVideoIcon, "translationY", new float[] { 0.0F, 50.0F });
				ObjectAnimator objectanimator2 = ObjectAnimator.ofFloat(callLayout.getControlView(), "translationY", new float[] { 0.0F, 50.0F });
				ObjectAnimator objectanimator6 = ObjectAnimator.ofFloat(assistLayout, "alpha", new float[] { 1.0F, 0.0F });
				ObjectAnimator objectanimator7 = ObjectAnimator.ofFloat(localVideoIcon, "alpha", new float[] { 1.0F, 0.0F });
				ObjectAnimator objectanimator3 = ObjectAnimator.ofFloat(localPreviewLayout, "alpha", new float[] { 1.0F, 0.0F });
				ObjectAnimator objectanimator4 = ObjectAnimator.ofFloat(callLayout.getControlView(), "alpha", new float[] { 1.0F, 0.0F });
				
				if (PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDisplayMetrics().densityDpi < 320) {
					set.playTogether(new Animator[] { objectanimator, objectanimator1, objectanimator2, objectanimator6, objectanimator7, objectanimator3, objectanimator4 });
				} else {
					set.playTogether(new Animator[] { objectanimator, objectanimator1, objectanimator2, objectanimator5, objectanimator6, objectanimator7, objectanimator3, objectanimator4 });
				}
				set.setDuration(360L).start();
				Log.d("OnCallFragment", "hidenIdleView", "start animation1");
				set.addListener(new HideIdleViewAnimListener(this));
			} else {
				if (!screenSharing)
					return;
				// In share mode the views are hidden at once, without animation.
				videoButton.setVisibility(8);
				callLayout.getControlView().setVisibility(8);
				localPreviewLayout.setVisibility(8);
				bottomBar.setVisibility(8);
				Log.d("OnCallFragment", "hidenIdleView", screenSharing);
			}
		}
	}
	
	private void showIdleView()
	{
		if (idleHidden)
		{
			idleHidden = false;
			
			if (videoTalking) {
				facetimeLayout.setViewShow(true);
				facetimeLayout.refreshViewState();
				// The views are made visible first so that the 0-to-1 alpha animations below can
				// be seen.
				slideButton.setVisibility(View.VISIBLE);
				localVideoIcon.setVisibility(View.VISIBLE);
				callLayout.getControlView().setVisibility(View.VISIBLE);
				localPreviewLayout.setVisibility(View.VISIBLE);
				ViewUtils.setAlpha(secondaryStateView, 1.0F);
				// This stays null when share is unsupported, and collectAnimators drops it from
				// both lists.
				ObjectAnimator objectAnimator8 = null;
				if (isVideoShareSupported()) {
					objectAnimator8 = ObjectAnimator.ofFloat(bottomBar, "alpha", new float[] { 0.0F, 1.0F });
					bottomBar.setVisibility(View.VISIBLE);
				}
				AnimatorSet set = new AnimatorSet();
				ObjectAnimator objectanimator = ObjectAnimator.ofFloat(localPreviewLayout, "translationY", new float[] { -50.0F, 0.0F });
				ObjectAnimator objectanimator1 = ObjectAnimator.ofFloat(callLayout.getControlView(), "translationY", new float[] { 50.0F, 0.0F });
				ObjectAnimator objectanimator5 = ObjectAnimator.ofFloat(assistLayout, "translationY", new float[] { 50.0F, 0.0F });
				ObjectAnimator objectanimator6 = ObjectAnimator.ofFloat(localVideoIcon, "translationY", new float[] { 50.0F, 0.0F });
				ObjectAnimator objectanimator2 = ObjectAnimator.ofFloat(assistLayout, "alpha", new float[] { 0.0F, 1.0F });
				ObjectAnimator objectanimator3 = ObjectAnimator.ofFloat(localVideoIcon, "alpha", new float[] { 0.0F, 1.0F });
				ObjectAnimator objectanimator2_2 = ObjectAnimator.ofFloat(localPreviewLayout, "alpha", new float[] { 0.0F, 1.0F });
				ObjectAnimator objectanimator4 = ObjectAnimator.ofFloat(callLayout.getControlView(), "alpha", new float[] { 0.0F, 1.0F });
				
				// As in hideIdleView, localVideoIcon's slide is included only at densityDpi of 320
				// or more.
				if (PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDisplayMetrics().densityDpi < 320) {
					set.playTogether(collectAnimators(new Animator[] {
						objectanimator5, objectanimator2, objectanimator3, objectanimator, objectanimator1, objectanimator2_2, objectanimator4, objectAnimator8
					}));
				}
				else {
					set.playTogether(collectAnimators(new Animator[] {
						objectanimator6, objectanimator5, objectanimator2, objectanimator3, objectanimator, objectanimator1, objectanimator2_2, objectanimator4, objectAnimator8
					}));
				}
				set.addListener(new ShowIdleViewEndListener(this));
				set.setDuration(360L).start();
				Log.d("OnCallFragment", "showIdleView1", "start animation");
			}
			else if (screenSharing) {
				callLayout.getControlView().setVisibility(View.VISIBLE);
				Log.d("OnCallFragment", "showIdleView2");
			}
			else {
				slideButton.setVisibility(View.VISIBLE);
				videoButton.setVisibility(View.VISIBLE);
				localVideoIcon.setVisibility(View.GONE);
				localPreviewLayout.setVisibility(View.GONE);
				callLayout.getControlView().setVisibility(View.VISIBLE);
				Log.d("OnCallFragment", "showIdleView3");
			}
		}
	}
	
	// Drops null entries so optional animators can be passed unconditionally.
	static List<Animator> collectAnimators(Animator... animations)
	{
		List<Animator> animationList = new ArrayList<>();
		// Example: (a, null, b) gives [a, b]. A null or empty argument gives an empty list.
		if ((animations == null) || (animations.length == 0)) {
			return animationList;
		}
		for (Animator animation : animations){
			if (animation != null) {
				animationList.add(animation);
			}
		}
		return animationList;
	}
	
	public final boolean isVideoShareSupported()
	{
		// Needs the local single camera open and at least two cameras.
		return (VideoStatusManager.getInstance().isLocalSingleOpen()) && (CameraGlobals.cameraInfo.getCameraCount() >= 2);
	}
	
	private void showNetWeakTip()
	{
		if (null != netTipView) {
			// The weak-network text is shown only while video or share is active.
			// HideOverlayRunnable is posted to hide it after 2 s.
			if ((VideoStatusManager.getInstance().isLocalSingleOrRemoteOpen())
					|| (VideoStatusManager.getInstance().isLocalShareOrRemoteShare())) {
				netTipView.setText(2131429256);
				netTipView.setVisibility(0);
				scheduleNetTipHide();
			}
		}
	}
	
	private void scheduleNetTipHide()
	{
		mHandler.postDelayed(new HideOverlayRunnable(this), 2000L);
	}
	
	@Override
	public void onSignalLevelChanged(int oldLevel, int newLevel)
	{
		// Readings are ignored entirely while a timed hint is guarded, so checkBadNetwork does not
		// run either.
		if (SystemClock.uptimeMillis() < netTipShowUntil) {
			Log.d("OnCallFragment", "onSignalLevelChanged mShowVideoTopTipNetWeakProguard");
			return;
		}
		
		checkBadNetwork(oldLevel, newLevel);
		if (!VideoStatusManager.getInstance().isLocalSingleOrRemoteOpen()) {
			showVideoHint("", false);
		}
		else if (newLevel <= 1) {
			showVideoHint(PhoneBookUtils.APPLICATION_CONTEXT.getString(2131429247), false);
		} else {
			showVideoHint("", false);
		}
	}
	
	private void checkBadNetwork(int oldLevel, int newLevel)
	{
		// Example: a good reading at t=0 sets the deadline to 10 s and arms the toast. A weak
		// reading at 4 s shows nothing. A weak reading at 12 s shows the toast if getBadNetTipText
		// returns non-empty text, and disarms it.
		if (newLevel <= 1)
		{
			if ((badNetTipPending) && (SystemClock.uptimeMillis() > badNetTipDeadline))
			{
				String tip = getBadNetTipText();
				if (!TextUtils.isEmpty(tip))
				{
					Log.i("OnCallFragment", "toastShowBadVoipNetTip: ", tip);
					ToastUtil.showTextToast(tip, 0);
					badNetTipPending = false;
				}
			}
		}
		else
		{
			badNetTipDeadline = SystemClock.uptimeMillis() + 10000L;
			badNetTipPending = true;
		}
	}
	
	private String getBadNetTipText()
	{
		PendingCallCache cache = PendingCallCache.getInstance();
		String tip = null;
		String prefix = "";
		boolean hasIssue = false;
		// Returns null when flag 3 is set. Otherwise it returns "" unless flag 16 is set, in which
		// case one of two strings is chosen by connectivity. Empty or null text leaves the toast
		// armed.
		if (!cache.hasFlag(3))
		{
			boolean isConnected = NetworkUtil.isNetworkConnected();
			if (!isConnected) {
				hasIssue = true;
			}
		
			if (cache.hasFlag(16)) {
				prefix = StringUtils.getString(hasIssue ? 2131429245 : 2131429248);
			}
			tip = prefix;
		}
		return tip;
	}
}
