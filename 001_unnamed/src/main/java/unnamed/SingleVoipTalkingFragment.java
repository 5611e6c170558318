/*
 * Fragment for talking state 2 of the one-to-one call screen, forwarding its buttons to
 * SingleVoipEngine and using a ScreenGuard to turn the screen off through a mask view. The guard
 * is created in initData with this fragment as its result listener, enabled in initView and
 * onStart, and stopped in onStop. Its onResult covers or uncovers the screen only while the
 * speaker is off. initView re-sends the engine's current speaker and mic state so the new view
 * receives their updates, then tells the engine the talking view is ready. Talking-time updates
 * replace the prompt with the formatted duration.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

public class SingleVoipTalkingFragment extends SingleVoipBaseFragment implements ResultListener3 {
    /**
     * Null until initData runs; onStart and initView dereference it, so initData must come first.
     */
    private ScreenGuard proximityHelper = null;
    /**
     * Created on the first screen-off result and reused afterwards; onDestroy passes it to
     * keepScreenOff with false.
     */
    private ImageView screenOffMaskView = null;

    @Override
    public int getState() {
        return 2;
    }

    @Override
    public String getFragmentTag() {
        return "SingleVoipTalkingFragment";
    }

    @Override
    protected ActivityEvents getCallbacks() {
        return SingleVoipEngine.getInstance();
    }

    @Override
    protected int getExtraInfoViewId() {
        return this.showTitle ? 2131427671 : -1;
    }

    @Override
    protected int getControlPanelLayoutId() {
        return 2131427687;
    }

    @Override
    protected int getSecondaryLayoutId() {
        return -1;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(this.TAG, "onStart");
        // Guarding is switched on again each time the fragment starts, because onStop turns it
        // off.
        this.proximityHelper.setGuarding(true);
        this.proximityHelper.onStart(SingleVoipTalkingFragment.class.getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(this.TAG, "onStop");
        this.proximityHelper.stopGuard(SingleVoipTalkingFragment.class.getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PhoneBookUtils.keepScreenOff(false, this.screenOffMaskView, getActivity());
    }

    @Override
    public void initData(Context context, AttributeSet attrs) {
        super.initData(context, attrs);
        this.proximityHelper = new ScreenGuard(this);
    }

    @Override
    protected void onMinimizeClicked(View v) {
        super.onMinimizeClicked(v);
        SingleVoipEngine.getInstance().doUiMinimum();
    }

    @Override
    protected void onHangupClicked(View v) {
        super.onHangupClicked(v);
        // Uses a different prompt resource from the outgoing fragment's hang-up. It is set before
        // finish so the closing intent carries it.
        SingleVoipEngine.getInstance().setPromptInfoRes(2131626009);
        SingleVoipEngine.getInstance().finish();
    }

    @Override
    protected void onExtraInfoClicked(View v) {
        super.onExtraInfoClicked(v);
        SingleVoipEngine.jumpToQQMailForCurrentGroup(getActivity());
    }

    @Override
    protected void onMuteButtonClicked(View v) {
        SingleVoipEngine.getInstance().toggleMic();
    }

    @Override
    protected void onSpeakerButtonClicked(View v) {
        SingleVoipEngine.getInstance().toggleSpeaker();
    }

    @Override
    public void initView() {
        super.initView();
        this.proximityHelper.setGuarding(true);
        setHeadUrl2(this.mHeadUrl);
        setMainInfo(this.mainInfo);
        setSubInfo(this.subInfo);
        setPromptInfo(this.promptInfo);
        if (this.showTitle) {
            setExtraInfo(getString(2131624829, this.extraInfo));
        }
        setSignalLevel2(SingleVoipEngine.getInstance().getDisplayMode());
        // Re-applying the current values makes the engine send updates 12288 and 8192 and refresh
        // mDataIntent for the new view.
        SingleVoipEngine.getInstance().setSpeakerOn(SingleVoipEngine.isSpeakerOn());
        SingleVoipEngine.getInstance().setMicMute(SingleVoipEngine.isMicMute());
        SingleVoipEngine.onTalkingViewReady();
    }

    @Override
    public void onCallback(int action, int arg1, int arg2, String obj, Object extra) {
        super.onCallback(action, arg1, arg2, obj, extra);
        // Action 20480 with arg1 1 is the engine's talking-time update while the call is active,
        // and its text is the formatted duration.
        if (action == 20480 && arg1 == 1) {
            setPromptInfo(obj);
        }
    }

    @Override
    public void onResult(boolean isScreenOff) {
        Log.d(this.TAG, "keepScreenOff enable", Boolean.valueOf(isScreenOff), "mScreenOffMaskView", this.screenOffMaskView);
        // With the speaker on, results are ignored and the screen is left as it is.
        if (!SingleVoipEngine.isSpeakerOn()) {
            if (this.screenOffMaskView == null) {
                this.screenOffMaskView = PhoneBookUtils.createScreenOffMaskView(getActivity());
            }
            PhoneBookUtils.keepScreenOff(isScreenOff, this.screenOffMaskView, getActivity());
        }
    }
}
