/*
 * Fragment for the incoming-call wave screen: it reads whether the call is a direct video invite,
 * shows a matching state prompt and runs the ring wave animation, calling startRingAnim again on
 * each layout change of the wave view. onDestroy stops the animation and releases the hidden-view
 * presenter.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wecall.voip.controller.VoipMainActivity;
import com.tencent.wecall.voip.view.InCallWaveAnimLayout;

public class InCallWaveFragment extends BaseCallFragment {
    private boolean isVideoInviteDirect = false;
    private HiddenViewController callMainPresenter;
    InCallWaveAnimLayout waveLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate: onActivityCreated later reads isVideoInviteDirect to pick the
        // prompt.
        readIntentFlags();
        setContentView(2131427477);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int promptResId = this.isVideoInviteDirect ? 2131625945 : 2131626010;
        this.contentView.getCallInfoDisplayLayout().setStatePrompt(promptResId);
    }

    private void readIntentFlags() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing intent or extra leaves the flag false, so the regular prompt is used.
            this.isVideoInviteDirect = intent.getBooleanExtra("extra_is_video_invite_direct", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.waveLayout = (InCallWaveAnimLayout) this.contentView.findViewById(2131231309);
        // The listener calls startRingAnim whenever this layout reports a change, not just once.
        this.waveLayout.setOnLayoutChangedListener(new WaveLayoutChangeListener(this));
        this.callMainPresenter = new HiddenViewController((VoipMainActivity) getVoipActivity(), this.contentView);
        return this.contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.waveLayout != null) {
            this.waveLayout.stopRingAnim();
        }
        if (this.callMainPresenter != null) {
            // Nulled after release so the presenter is not kept or released a second time.
            this.callMainPresenter.release();
            this.callMainPresenter = null;
        }
    }

    @Override
    public boolean isAllowBack() {
        return true;
    }
}
