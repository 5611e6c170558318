/*
 * Fragment for outgoing-call state 1 of the one-to-one call screen, forwarding its buttons to the
 * SingleVoipEngine instance. initView fills the views from fields and pushes the fragment's own
 * mic choice into the engine. The speaker choice and the ring-back tone are applied once the
 * engine reports initialization, and the ring stops when the view is destroyed.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.common.util.Log;

public class SingleVoipOutCallFragment extends SingleVoipBaseFragment {
    @Override
    public int getState() {
        return 1;
    }

    @Override
    public String getFragmentTag() {
        return "SingleVoipOutCallFragment";
    }

    @Override
    protected ActivityEvents getCallbacks() {
        return SingleVoipEngine.getInstance();
    }

    @Override
    protected int getExtraInfoViewId() {
        // The extra info view is used only when showTitle is set; -1 means there is none.
        return this.showTitle ? 2131427671 : -1;
    }

    @Override
    protected int getSecondaryLayoutId() {
        return -1;
    }

    @Override
    protected int getControlPanelLayoutId() {
        return 2131427687;
    }

    @Override
    protected void onMinimizeClicked(View v) {
        super.onMinimizeClicked(v);
        SingleVoipEngine.getInstance().doUiMinimum();
    }

    @Override
    protected void onExtraInfoClicked(View v) {
        super.onExtraInfoClicked(v);
        SingleVoipEngine.jumpToQQMailForCurrentGroup(getActivity());
    }

    @Override
    protected void onHangupClicked(View v) {
        // The hang-up prompt is set before finish, because closeUI builds its state-4 intent from
        // whatever prompt is current at that point.
        super.onHangupClicked(v);
        SingleVoipEngine.getInstance().setPromptInfoRes(2131626007);
        SingleVoipEngine.getInstance().finish();
    }

    @Override
    protected void onMuteButtonClicked(View v) {
        SingleVoipEngine.getInstance().toggleMic();
    }

    @Override
    protected void onSpeakerButtonClicked(View v) {
        SingleVoipEngine.getInstance().toggleSpeaker();
        // Keeps the read-back speaker state so that the init callback reapplies what the user last
        // chose.
        this.speakerOn = SingleVoipEngine.isSpeakerOn();
    }

    @Override
    public void initView() {
        super.initView();
        setHeadUrl2(this.mHeadUrl);
        setMainInfo(this.mainInfo);
        setSubInfo(this.subInfo);
        setPromptInfo(this.promptInfo);
        if (this.showTitle) {
            setExtraInfo(getString(2131624829, this.extraInfo));
        }
        setSpeakerOn2(this.speakerOn);
        setSignalLevel2(SingleVoipEngine.getInstance().getDisplayMode());
        // Pushes the fragment's micMuted into the engine, which sends update 8192 and stores the
        // state in mDataIntent.
        SingleVoipEngine.getInstance().setMicMute(this.micMuted);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SingleVoipEngine.stopRing();
        Log.d(this.TAG, "onDestroyView", "stopRing");
    }

    @Override
    public void onCallback(int action, int arg1, int arg2, String str, Object obj) {
        super.onCallback(action, arg1, arg2, str, obj);
        // Action 28672 with arg1 1 is the update sent by onInitSuccess in SingleVoipEngine.
        if (action == 28672 && arg1 == 1) {
            SingleVoipEngine.getInstance().setSpeakerOn(this.speakerOn);
            SingleVoipEngine.playRingBack(true);
        }
    }
}
