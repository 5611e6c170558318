/*
 * Drives a floating status bar shown during calls. After showWindow, a RepeatTimer calls
 * updateView every 500 ms through WindowVisibilityCallback. updateView picks text and background
 * from the voip and talk room engines, and when it decides the bar should go it closes it, which
 * stops the timer. Text and background changes are posted to a main-looper handler. Ticker
 * messages temporarily replace the status text with a fade animation. The queued next message and
 * the 3 second dismiss timer share the tickerShowing, tickerFinished and nextTickerText fields
 * with TickerAnimatorListener and TickerDismissTask.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.wecall.talkroom.controller.TalkRoomActivity;

public class StatusBarController implements FloatWindow.ViewProvider {

    private Context mContext;
    private Handler mHandler;
    View backgroundView;
    private View.OnClickListener mClickListener;
    /**
     * Calls updateView through WindowVisibilityCallback. It is started by showWindow and stopped
     * by hideWindow and close.
     */
    private final RepeatTimer statusTimer;
    private FloatWindow parentWindow;
    private View rootView;
    TextView statusText;
    private Runnable tickerDismissRunnable;
    TextView tickerText;
    /**
     * True after a type 1000 ticker starts, so TickerAnimatorListener keeps the ticker visible
     * when the fade ends.
     */
    boolean tickerShowing;
    /**
     * Set by resetTicker and the dismiss task, and cleared by each new non-dismiss ticker. While
     * set, the animation end hides the ticker and does not replay a queued message.
     */
    boolean tickerFinished;
    private Animator.AnimatorListener tickerAnimatorListener;
    private Animator tickerAnimator;
    /**
     * Type of the queued message, replayed together with nextTickerText.
     */
    int tickerType;
    /**
     * Message queued while the fade is running; an empty string means nothing is queued.
     */
    String nextTickerText;
    /**
     * Set by showWindow; lets the bar stay up outside the phonebook UI.
     */
    private boolean keepVisible = false;

    /**
     * The click listener must exist before initView, which attaches it to the inflated root view.
     * The handler uses the main looper, so posted tasks touch views on the UI thread.
     */
    public StatusBarController(Context context) {
        tickerShowing = false;
        tickerFinished = false;
        nextTickerText = "";
        mClickListener = new StatusBarClickListener(this);
        statusTimer = new RepeatTimer(new WindowVisibilityCallback(this), true);
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
        tickerDismissRunnable = new TickerDismissTask(this);
        initView();
    }

    /**
     * Stops the ticker and clears both texts. Any Exception, for example from a view the layout
     * lacks, is swallowed so the caller never sees it.
     */
    public void reset() {
        try {
            resetTicker();
            statusText.setText("");
            tickerText.setText("");
        } catch (Exception ex) {

        }
    }

    public void setParentWindow(FloatWindow window) {
        parentWindow = window;
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public WindowManager.LayoutParams getWindowLayoutParams() {
        return WindowParams.topParams;
    }

    /**
     * keepVisible is stored before updateView reads it. The view is refreshed once at once, and
     * then every 500 ms by the timer.
     */
    @Override
    public void showWindow(boolean keepVisible) {
        this.keepVisible = keepVisible;
        updateView();

        statusTimer.startTimer(500L);
    }

    /**
     * Only stops the timer; the parent window itself closes through close().
     */
    @Override
    public void hideWindow() {
        statusTimer.stopTimer();
    }

    /**
     * Returns early once the root view exists, so repeated calls do not inflate again. The idle
     * background is posted rather than applied at once.
     */
    private void initView() {
        if (this.rootView != null)
            return;

        this.rootView = (LayoutInflater.from(mContext)).inflate(R.layout.voip_status_bar, null);
        this.statusText = (TextView) this.rootView.findViewById(R.id.voip_status_bar_positive_title);
        this.tickerText = (TextView) this.rootView.findViewById(R.id.ticker);
        this.backgroundView = this.rootView.findViewById(R.id.background);
        this.rootView.setOnClickListener(this.mClickListener);

        setBackgroundIdle();
    }

    /**
     * parentWindow stays null until setParentWindow is called; in that case only the timer stops.
     */
    public void close() {
        statusTimer.stopTimer();
        if (parentWindow != null) {
            parentWindow.close();
        }
    }

    public void setText(String statusText) {
        mHandler.post(new SetStatusTextTask(this, statusText));
    }

    /**
     * Cancelling the animator runs the listener's cancel and end callbacks. tickerFinished is set
     * here, so the end callback hides the ticker and does not replay a message. Any pending
     * dismiss and any queued text are dropped.
     */
    private void resetTicker() {
        Log.d("simon.VoipStatusBarController", "stopTickerStatus");
        if (tickerAnimator != null) {
            tickerAnimator.cancel();
        }

        mHandler.removeCallbacks(tickerDismissRunnable);
        tickerShowing = false;
        tickerFinished = true;
        nextTickerText = "";
        tickerText.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
    }

    /**
     * Type 1002 replaces the ticker text and hides the ticker after 3 s. Every other type runs the
     * 3 s fade, and type 1000 also leaves the ticker visible afterwards. A different message that
     * arrives mid-fade is queued, and only the latest queued message is kept.
     */
    public void showTickerText(String msg, int type) {
        if (tickerText == null) {
            Log.w("simon.VoipStatusBarController", "handleTickerStatusText null");
            return;
        }

        // While the parent window is hidden, the ticker is dropped and the plain status text stays
        // visible.
        if (parentWindow != null && !parentWindow.isShow()) {
            Log.w("simon.VoipStatusBarController", "handleTickerStatusText mParentWindow not show, type: ", type);
            tickerText.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            return;
        }

        // An earlier dismiss timer is cancelled, so only the latest 1002 message schedules one.
        mHandler.removeCallbacks(tickerDismissRunnable);
        if (type == 1002) {
            Log.d("simon.VoipStatusBarController", "handleTickerStatusText TYPE_TICKER_DISMISS: ", msg);
            // Ending a running fade jumps to its last value, alpha 1, so the dismiss text is fully
            // visible.
            if (AnimationUtil.isAnimatorRunning(tickerAnimator)) {
                tickerAnimator.end();
            }
            tickerText.setText(msg);
            mHandler.postDelayed(tickerDismissRunnable, 3000L);
            return;
        }

        tickerFinished = false;
        if (AnimationUtil.isAnimatorRunning(tickerAnimator)) {
            Log.d("simon.VoipStatusBarController", "handleTickerStatusText mTickerAnim isRunning");
            // A repeat of the text already on screen is not queued; any other message and its type
            // overwrite an earlier queued one.
            if (!tickerText.getText().toString().equals(msg)) {
                nextTickerText = msg;
                tickerType = type;
            }
            return;
        }

        // Example: type 1000 sets tickerShowing, so the ticker stays after the fade; any other
        // type brings the status text back at the end.
        tickerShowing = (1000 == type);
        // The animator and its listener are built once and reused for every later ticker.
        if (tickerAnimator == null) {
            Animator animList[] = {
                    ObjectAnimator.ofFloat(tickerText, "alpha", new float[]
                            {
                                    1.0F, 0.0F
                            }), ObjectAnimator.ofFloat(tickerText, "alpha", new float[]
                    {
                            1.0F
                    })
            };

            // each step lasts its share of the 3 second ticker animation
            float[] weightList = {0.0F, 0.5F, 1.0F};
            // Each duration is the gap between neighbouring weights times 3000 ms. (0.5-0)*3000 =
            // 1500 ms for the fade out and (1-0.5)*3000 = 1500 ms for the single-value animator,
            // which runs alpha from its current value back to 1.
            for (int i = 0; i < animList.length; i++) {
                long l = (long) ((weightList[i + 1] - weightList[i]) * 3000F);
                if (l < 0L)
                    animList[i].setDuration(0L);
                else
                    animList[i].setDuration(l);
            }

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playSequentially(animList);
            tickerAnimator = animatorSet;
            tickerAnimatorListener = new TickerAnimatorListener(this);
            tickerAnimator.addListener(tickerAnimatorListener);
        }

        Log.d("simon.VoipStatusBarController", "handleTickerStatusText: ", msg, " type: ", type);
        this.tickerText.setText(msg);
        tickerAnimator.start();
    }



    /**
     * Reopens the first call screen that applies, in this order: a pending talk room intent, then
     * an active single voip room, then a new talk room screen using the current speaker state.
     */
    public static void resumeTalkRoom() {
        Intent intent = TalkRoomActivity.pendingIntent;
        Log.w("simon.VoipStatusBarController", "resumeTalkRoom lastIntent", intent);
        if (intent != null) {
            intent.addFlags(268435456);
            PhoneBookUtils.APPLICATION_CONTEXT.startActivity(intent);
            return;
        }
        if (SingleVoipEngine.isCurrentRoomActive()) {
            SingleVoipEngine.startSingleVoipActivity();
            return;
        }
        TalkRoomActivity.startWithFlags(false, VoipEngineHolder.getAudioManager().isSpeakerOn());
    }

    /**
     * The bar is closed first. A tap then brings back the voip screen while a voip call is active,
     * or the talk room when any call mode is on; otherwise it only closes the bar.
     */
    public void onStatusBarClick() {
        close();
        if (!VoipMainEngine.getInstance().isVoipIdle()) {
            Log.w("simon.VoipStatusBarController", "onStart: VoipMainEngine is not idle, bringVoipActivityToFront");
            VoipMainEngine.getInstance().startVoipActivity();
        } else {
            if (TalkRoomEngine.isInAnyCallMode())
                resumeTalkRoom();
        }
    }

    /**
     * Returns the status bar manager's suppression flag, not the voip engine's idle state.
     */
    private boolean isVoipIdle() {
        return VoipStatusBarManager.getInstance().isSuppressed();
    }

    /**
     * Called on each timer tick. The bar stays only when it is not suppressed and either
     * keepVisible is set or the phonebook UI is open; otherwise it closes and returns false. An
     * active voip call shows the voip status, and any other case shows the talk room status.
     */
    final boolean updateView() {

        if (!(isVoipIdle()) && (keepVisible || PhoneBookUtils.inPhonebook)) {
            if (!VoipMainEngine.getInstance().isVoipIdle())
                updateStatusText();
            else
                updateCallingStatus();

            return true;
        }

        Log.d("simon.VoipStatusBarController", "updateView voip is idle");
        close();
        return false;
    }

    /**
     * Checks the engine's mode in this order: talking, calling out, calling in, leaving a message,
     * connecting, then an active talk room. It picks text and background from the first match, and
     * if nothing matches the text is set to empty.
     */
    private void updateStatusText() {
        String statusStr = "";
        if (VoipMainEngine.getInstance().isTalkingMode()) {
            final String detail;
            if (CallState.getInstance().enabled) {
                detail = CallState.getInstance().getStatePrompt();
            } else {
                // getCallDuration is used as a start time on the uptime clock. Example: start
                // 10000 ms and uptime 75000 ms give 65 s, shown as " 01:05". A value of zero or
                // less gives an empty detail.
                long now = VoipMainEngine.getInstance().getCallDuration();
                if (now <= 0L)
                    detail = "";
                else
                    detail = " " + formatDuration((int) ((int) (SystemClock.uptimeMillis() - now) / 1000L));
            }
            statusStr = wrapStatusText(detail);
            setBackgroundActive();
        } else if (VoipMainEngine.getInstance().isCallingOutMode()) {
            if (VoipMainEngine.getInstance().isNoResp()) {
                statusStr = getStatusText(R.string.phone_cur_call_is_no_resp);
            } else {
                statusStr = getStatusText(R.string.phone_cur_call_is_calling_out);
            }
            setBackgroundIdle();
        } else if (VoipMainEngine.getInstance().isCallingInMode()) {
            statusStr = getStatusText(R.string.phone_cur_call_is_calling_in);
            setBackgroundIdle();
        } else if (VoipMainEngine.getInstance().isLeavingMsgMode()) {
            statusStr = wrapStatusText(CallState.getInstance().getStatePrompt());
            setBackgroundActive();
        } else if (VoipMainEngine.getInstance().isConnectingMode()) {
            statusStr = getStatusText(R.string.phone_cur_call_is_connecting);
            setBackgroundActive();
        } else if (VoipUtil.isCurrentRoomActive()) {
            statusStr = getStatusText(R.string.tip_talk_room);
            setBackgroundIdle();
        }

        setText(statusStr);
    }

    /**
     * Looks up the resource in the application context and wraps it. A missing resource id falls
     * back to the wrapped empty prompt.
     */
    static String getStatusText(int resId) {
        String statusPrompt = "";
        try {
            statusPrompt = PhoneBookUtils.APPLICATION_CONTEXT.getString(resId);
            return wrapStatusText(statusPrompt);
        } catch (Exception ex) {
            Log.w("simon.VoipStatusBarController", "getStatusText bad resId");
            return wrapStatusText("");
        }
    }

    /**
     * Fills the prompt into the for_speakable_talkroom_status format. An empty or null prompt
     * fills in "" and trims whitespace from both ends of the result.
     */
    static String wrapStatusText(String statusPrompt) {
        if (TextUtils.isEmpty(statusPrompt))
            return PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.for_speakable_talkroom_status, "").trim();
        return PhoneBookUtils.APPLICATION_CONTEXT.getString(R.string.for_speakable_talkroom_status, statusPrompt);
    }

    /**
     * Talk room branch of updateView. Speaker-only mode closes the bar. Otherwise the background
     * follows whether someone is talking now. The text is the in-call string when call state is
     * enabled (this also stops any ticker), the single voip room's status, or the call state
     * prompt.
     */
    private void updateCallingStatus() {
        if (TalkRoomEngine.isSpeakerOnlyMode()) {
            close();
            return;
        }

        if (TalkRoomEngine.isTalkingNow())
            setBackgroundActive();
        else
            setBackgroundIdle();

        String statusStr;
        if (CallState.getInstance().enabled) {
            statusStr = getStatusText(R.string.phone_cur_call_is_in_cp);
            resetTicker();
        } else if (SingleVoipEngine.isCurrentRoomActive()) {
            statusStr = wrapStatusText(SingleVoipEngine.getInstance().getStatusString());
        } else {
            statusStr = wrapStatusText(CallState.getInstance().getStatePrompt());
        }

        setText(statusStr);
    }

    /**
     * Example: 65 s gives "01:05"; 3725 s is 62 minutes, so the hour form gives "01:02:05". Each
     * field is padded to at least two digits.
     */
    private String formatDuration(int totalSeconds) {
        int minute = totalSeconds / 60;
        int second = totalSeconds % 60;
        if (minute < 60) {
            return String.format("%1$02d:%2$02d", new Object[]{
                    Integer.valueOf(minute), Integer.valueOf(second)
            });
        } else {
            int hour = minute / 60;
            minute = minute % 60;
            return String.format("%1$02d:%2$02d:%3$02d", new Object[]
                    {
                            Integer.valueOf(hour), Integer.valueOf(minute), Integer.valueOf(second)
                    });
        }
    }

    /**
     * Posted to the main-looper handler, so the drawable changes on the UI thread whichever thread
     * calls this.
     */
    private void setBackgroundActive() {
        mHandler.post(new BackgroundActiveTask(this));
    }

    private void setBackgroundIdle() {
        mHandler.post(new BackgroundIdleTask(this));
    }

    /**
     * Ignored while voip is idle. A non-zero type is shown as a ticker, and type 0 refreshes the
     * regular status text.
     */
    @Override
    public void updateStatus(CharSequence status, int type) {
        if (!VoipMainEngine.getInstance().isVoipIdle()) {
            if (type != 0)
            {
                showTickerText(status.toString(), type);
                return;
            }
            updateStatusText();
        }
    }
}
