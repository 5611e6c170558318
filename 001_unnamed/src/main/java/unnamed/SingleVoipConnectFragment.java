/*
 * Screen shown while a one-to-one call is connected. It fills the base views from the arguments
 * and the current engine state, and forwards taps on speaker, mute, minimize, hangup and the mail
 * title to SingleVoipEngine.
 */
package unnamed;

import android.view.View;

/**
 * 单人聊天
 */
public class SingleVoipConnectFragment extends SingleVoipBaseFragment {

	@Override
	protected int getExtraInfoViewId() {
		// The mail title layout is inflated only when initData kept showTitle true.
		return showTitle ? R.layout.fragment_mail_info_view
				: -1;
	}

	@Override
	protected void onExtraInfoClicked(View view) {
		super.onExtraInfoClicked(view);

		SingleVoipEngine.jumpToQQMailForCurrentGroup(getActivity());
	}

	// 点击最小化
	@Override
	protected void onMinimizeClicked(View view) {
		super.onMinimizeClicked(view);
		SingleVoipEngine.getInstance().minimize();
	}

	@Override
	protected void onHangupClicked(View view) {
		super.onHangupClicked(view);
		// The manual-stop prompt is stored on the engine before finish is requested.
		SingleVoipEngine.getInstance().setPromptInfoRes(
				R.string.voip_multi_stub_title_manual_stop);
		SingleVoipEngine.getInstance().finish();
	}

	@Override
	protected void onSpeakerButtonClicked(View button) {
		SingleVoipEngine.getInstance().toggleSpeaker();
	}

	@Override
	protected void onMuteButtonClicked(View button) {
		SingleVoipEngine.getInstance().toggleMic();
	}

	@Override
	public int getState() {
		return 3;
	}

	@Override
	public void initView() {
		// super.initView binds and registers first; the setters below throw when their view is
		// missing, so the chosen layouts must provide every one of them.
		super.initView();

		setHeadUrl2(mHeadUrl);
		setMainInfo(mainInfo);
		setSubInfo(subInfo);
		setPromptInfo(promptInfo);

		if (showTitle) {
			setExtraInfo(getString(R.string.voip_multi_stub_title, extraInfo));
		}

		setSpeakerOn2(SingleVoipEngine.isSpeakerOn());

		// The engine's display mode is passed directly as the signal image level.
		setSignalLevel2(SingleVoipEngine.getInstance().getDisplayMode());
		setMuted(SingleVoipEngine.isMicMute());
	}

	@Override
	protected ActivityEvents getCallbacks() {
		return SingleVoipEngine.getInstance();
	}

	@Override
	protected int getSecondaryLayoutId() {
		return -1;
	}

	@Override
	public String getFragmentTag() {
		return "SingleVoipConnectFragment";
	}

	@Override
	protected int getControlPanelLayoutId() {
		return R.layout.fragment_base_control_panel_layout;
	}
}
