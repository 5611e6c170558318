/*
 * Call fragment that shows a ringing wave animation while a call is being placed. onCreate reads
 * from the intent whether the call is a direct video invite, then sets the layout. onCreateView
 * wires the wave layout so its ring animation starts on layout changes, and onActivityCreated
 * picks the calling prompt from that flag. onDestroy stops the animation and releases the hidden
 * view controller.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wecall.voip.controller.VoipMainActivity;
import com.tencent.wecall.voip.view.InCallWaveAnimLayout;

public class VoipIdleWaveFragment extends BaseCallFragment {
	private HiddenViewController callWaveHelper;
	/**
	 * Defaults to false and stays false when there is no intent or the extra is absent, giving the
	 * voice calling prompt.
	 */
	private boolean isVideoInviteDirect;
	InCallWaveAnimLayout waveAnimLayout;

	public VoipIdleWaveFragment() {
		this.isVideoInviteDirect = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readIntentExtras();
		setContentView(R.layout.wc_call_wave);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		int callState = R.string.call_calling;
		if (this.isVideoInviteDirect) {
			callState = R.string.call_calling_video;
		}
		this.callLayout.getCallInfoDisplayLayout().setStatePrompt(callState);
	}

	private void readIntentExtras() {
		Intent intent = getIntent();
		if (intent != null) {
			this.isVideoInviteDirect = intent.getBooleanExtra("extra_is_video_invite_direct", false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		this.waveAnimLayout = (InCallWaveAnimLayout) this.callLayout.findViewById(R.id.wave_anim_layout);
		this.waveAnimLayout.setOnLayoutChangedListener(new WaveLayoutListener(this));
		// The cast requires the hosting activity to be a VoipMainActivity; any other host throws
		// ClassCastException here.
		this.callWaveHelper = new HiddenViewController((VoipMainActivity) getActivity(), this.callLayout);
		return this.callLayout;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (this.waveAnimLayout != null) {
			this.waveAnimLayout.stopRingAnim();
		}
		if (this.callWaveHelper != null) {
			this.callWaveHelper.release();
			this.callWaveHelper = null;
		}
	}

	@Override
	public boolean useCustomBackground() {
		return true;
	}
}
