/*
 * Shows the outgoing special voice call and does all of its state reading and changing through the
 * SpecialVoipEngine singleton. 1.8 s after initView, message 0 applies the speaker state, marks
 * the call active, arms a hang-up timeout and, if the bundle is ready, schedules the connected
 * mark 2.5 s later. Otherwise a later download-complete callback schedules the mark so that it
 * lands 2.5 s after getStartTime(), or at once if that time has passed. Handler messages 0, 1 and
 * 2 carry this sequence, and onDestroy removes all three.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.tencent.pb.common.util.Log;

public class SpecialVoipOutCallFragment extends SingleVoipBaseFragment {
    /**
     * Removing the pending message first keeps a single connected mark, so a later schedule
     * replaces an earlier one.
     */
    private void scheduleMarkConnected(long delayed) {
        this.mHandler.removeMessages(1);
        this.mHandler.sendEmptyMessageDelayed(1, delayed);
    }

    @Override
    protected void onMuteButtonClicked(View view) {
        // setMicMute stores the negation of this value, so each click toggles the mute state.
        SpecialVoipEngine.getInstance().setMicMute(SpecialVoipEngine.getInstance().isMicMute());
    }

    @Override
    protected void onSpeakerButtonClicked(View view) {
        // Passing isSpeakerOff as the requested state turns the speaker on when it is off and off
        // when it is on.
        SpecialVoipEngine.getInstance().setSpeakerOn(SpecialVoipEngine.getInstance().isSpeakerOff());
    }

    @Override
    protected void onHangupClicked(View view) {
        super.onHangupClicked(view);
        // The prompt is set before closeUi so that the closing broadcast carries it in
        // mDataIntent.
        SpecialVoipEngine.getInstance().setPromptText(R.string.regular_call_prompt);
        SpecialVoipEngine.getInstance().closeUi(true);
    }

    @Override
    public void initView() {
        super.initView();
        setHeadUrl2(this.mHeadUrl);
        setMainInfo(this.mainInfo);
        setSubInfo(this.subInfo);
        setPromptInfo(this.promptInfo);
        getAssistButtons().setVoipButtonsState(30, false, false, 0);
        setSpeakerOn2(!SpecialVoipEngine.getInstance().isSpeakerOff());
        setMuted(SpecialVoipEngine.getInstance().isMicMute());
        // The path is "" while the bundle is not ready.
        setBackgroundImage(BitmapUtil.decodeFile(SpecialVoipEngine.getInstance().getLocalFilePath("pic.jpg")));
        this.mHandler.sendEmptyMessageDelayed(0, 1800L);
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean handled = false;
        switch (msg.what) {
            case 0:
                // Re-applies the stored speaker state so the now-active audio path matches it.
                SpecialVoipEngine.getInstance().setSpeakerOn(!SpecialVoipEngine.getInstance().isSpeakerOff());
                SpecialVoipEngine.setCallActive(true);
                // Message 2 ends the call with the end tone unless a later step removes it first.
                this.mHandler.sendEmptyMessageDelayed(2, BaseActivityEngine.CALL_TIMEOUT);
                // Without a ready bundle, the connected mark waits for the 40960 download callback
                // instead.
                if (SpecialVoipEngine.isResourceExists(SpecialVoipEngine.getInstance().getResourcePath())) {
                    scheduleMarkConnected(2500L);
                }
                handled = true;
                break;
            case 1:
                SpecialVoipEngine.getInstance().markCallConnected();
                handled = true;
                break;
            case 2:
                SpecialVoipEngine.getInstance().setPromptText(R.string.call_prompt_closed);
                SpecialVoipEngine.getInstance().setExtraPromptTone(R.raw.call_end);
                SpecialVoipEngine.getInstance().closeUi(true);
                handled = true;
                break;
        }
        // Messages not handled above fall through to the base class.
        return handled || super.handleMessage(msg);
    }

    @Override
    protected ActivityEvents getCallbacks() {
        return SpecialVoipEngine.getInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ring is stopped only when the main and talk-room call engines are idle.
        if (VoipMainEngine.getInstance().isVoipIdle() && TalkRoomEngine.isIdle()) {
            Log.d(this.TAG, "stopRing");
            SpecialVoipEngine.stopRing();
        }
        // Removing these messages keeps any timer from firing after the fragment is destroyed.
        this.mHandler.removeMessages(0);
        this.mHandler.removeMessages(1);
        this.mHandler.removeMessages(2);
    }

    @Override
    public void onCallback(int event, int param1, int param2, String text, Object obj) {
        super.onCallback(event, param1, param2, text, obj);
        switch (event) {
            case 12288:
                switch (param1) {
                    case 0:
                        setSpeakerOn2(false);
                        break;
                    case 1:
                        setSpeakerOn2(true);
                        break;
                }
                break;
            case 40960:
                // For example, 1000 ms after start the mark waits 1500 ms, and 3000 ms after start
                // it fires at once.
                long duration = System.currentTimeMillis() - getStartTime();
                scheduleMarkConnected(duration > 2500 ? 0L : 2500 - duration);
                break;
            case 45056:
                // Stops the ring on any ringing-state event, whatever its param1.
                SpecialVoipEngine.stopRing();
                break;
        }
    }

    @Override
    protected String getFragmentTag() {
        return "SpecialVoipOutCallFragment";
    }

    @Override
    protected int getControlPanelLayoutId() {
        return R.layout.display_control_panel;
    }

    @Override
    protected int getMinimizeLayoutId() {
        return -1;
    }

    @Override
    protected int getExtraInfoViewId() {
        return R.layout.display_wait_info;
    }

    @Override
    protected int getExtraInfoChildId() {
        return R.id.display_prompt_info;
    }

    @Override
    protected int getBackgroundViewId() {
        return R.layout.display_background;
    }

    @Override
    protected int getSecondaryLayoutId() {
        return -1;
    }

    @Override
    public int getState() {
        return 1;
    }
}
