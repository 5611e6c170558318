/*
 * Screen shown after a one-to-one call ends: it disables controls, plays closing sounds and then
 * closes the call UI. initView calls setupPromptView, which calls playTone. If the arguments gave
 * a prompt tone id above zero and playback starts, PromptToneListener later posts message 1, which
 * plays the end tone with FinishToneListener; that listener calls scheduleFinish, and
 * handleMessage turns message 0 into closeUI. Without a prompt tone, call type 2 goes straight to
 * the end tone and every other type straight to scheduleFinish.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.pb.common.util.Log;

/**
 * 结束时的子类
 */
public class SingleVoipEndFragment extends SingleVoipBaseFragment {
	/**
	 * -1 or 0 means no extra prompt tone; only positive ids are played.
	 */
	protected int promptToneId = -1;
	// 提示音的播放回调
	private VoiceCallListener promptToneListener = null;
	private VoiceCallListener tipToneListener = null;

	private String groupId = null;
	private boolean canShowNetFlow = false;

	// 播放结束时的声音
	protected void playTone(boolean isSpeaker) {
		Log.d(TAG, "playTone", isSpeaker);

		// While the extra prompt plays the controls stay enabled; they are disabled on the direct
		// paths, and playTipTone disables them again once it runs.
		if (!playPromptTone(isSpeaker)) {
			if (2 == getCallType()) {
				playTipTone(isSpeaker);
			} else {
				scheduleFinish();
			}
			disableOperations();
		}
	}

	// ------------------------------
	// 结束提示音
	// ------------------------------

	/**
	 * 播放结束提示音
	 */
	private void playTipTone(boolean isSpeaker) {
		Log.d(TAG, "playTipTone", isSpeaker);
    	disableOperations();
    	PlayerEngine.getInstance().playResource(R.raw.voip_call_end, isSpeaker, tipToneListener);
    	// Syncs the button with the speaker state that PlayerEngine reports after playback has
    	// started.
    	setSpeakerOn2(PlayerEngine.getInstance().isSpeakerOn());
	}

	/**
	 * 播放额外的提示音，没有额外的提示音则返回false
	 */
	private boolean playPromptTone(boolean isSpeaker) {
		// 处理额外的提示信息
		if (promptToneId > 0) {
			Log.d(TAG, "playPromptTone", isSpeaker);
			boolean result = PlayerEngine.getInstance().playResource(promptToneId, isSpeaker, promptToneListener);
			setSpeakerOn2(PlayerEngine.getInstance().isSpeakerOn());
			return result;
		}
		return false;
	}

	/**
	 * 禁用最小化、扬声器和挂断按钮
	 */
	protected void disableOperations() {
		Log.d(TAG, "disableOperation");
		setMinimizeEnabled(false);
		setSpeakerEnabled(false);
		setHangUpEnabled(false);
	}

	@Override
	protected void onMuteButtonClicked(View button) {
	}

	@Override
	protected void onSpeakerButtonClicked(View button) {
		// Switches the output of the tone that is playing through PlayerEngine, not
		// SingleVoipEngine.
		PlayerEngine.getInstance().setSpeakerOn(!PlayerEngine.getInstance().isSpeakerOn());
	}

	@Override
	public int getState() {
		return 4;
	}

	@Override
	public void initData(Context context, AttributeSet attrs) {
		super.initData(context, attrs);

		Bundle args = getArguments();
		// Without arguments the listeners stay null and promptToneId keeps -1, so playTone never
		// plays the extra prompt.
		if (args == null) {
			return;
		}
		
		groupId = args.getString("extra_key_group_id", "");
		promptToneId = args.getInt("extra_key_extra_prompt_tone", -1);
		canShowNetFlow = args.getBoolean("extra_key_can_show_net_flow", false);

		promptToneListener = new PromptToneListener(this);
		tipToneListener = new FinishToneListener(this);
	}

	// 稍后播放结束提示音
	final void schedulePromptCheck() {
		// Removing pending messages first means a burst of listener events, such as a stop plus a
		// mute change, starts the end tone only once, 50 ms after the last event.
		mHandler.removeMessages(1);
		mHandler.sendEmptyMessageDelayed(1, 50);
	}

	// 距界面初始化至少1500毫秒后再关闭
	final void scheduleFinish() {
		long interval = System.currentTimeMillis() - getStartTime();
		Log.d(TAG, "notifyFinish", interval);
		mHandler.removeMessages(0);
		// Example: 400 ms after initView the delay is 1100 ms; after 2000 ms it is 0, so the
		// screen always stays at least 1500 ms.
		mHandler.sendEmptyMessageDelayed(0,
				interval > 1500L ? 0 : (1500L - interval));
	}

	// 要结束
	protected void doFinish() {
		SingleVoipEngine.getInstance().closeUI(false);
	}

	protected void setupPromptView() {
		// 界面和声音
		if (showTitle) {
			setExtraInfo(getString(R.string.voip_multi_stub_title, extraInfo));
		}

		playTone(speakerOn);
		
		// Set directly because shouldShowSignalLevel is false here, which makes onCallback ignore
		// signal events.
		setSignalLevel2(SingleVoipEngine.getInstance().getDisplayMode());
		// 打印信息
		Log.d(TAG, "initView", canShowNetFlow);
		if (canShowNetFlow) {
			SingleVoipEngine.showNetFlowToast();
		}
	}

	@Override
	protected int getExtraInfoViewId() {
		return showTitle ? R.layout.fragment_mail_info_view
				: -1;
	}

	@Override
	protected void onHangupClicked(View view) {
		super.onHangupClicked(view);

		PlayerEngine.getInstance().stopPlayback();
	}

	@Override
	public void initView() {
		super.initView();

		// onMuteButtonClicked does nothing on this screen, so the button is disabled before the
		// tone flow starts.
		setMicEnabled(false);
		setSpeakerOn2(speakerOn);

		setHeadUrl2(mHeadUrl);
		setMainInfo(mainInfo);
		setSubInfo(subInfo);
		setPromptInfo(promptInfo);

		setupPromptView();
	}

	@Override
	public boolean handleMessage(Message msg) {
		Log.d(TAG, "handleMessage", msg.what);
		boolean handled = true;
		switch (msg.what) {
			case 1:
				playTipTone(PlayerEngine.getInstance().isSpeakerOn());
				break;
			case 0:
				doFinish();
				break;
			default:
				handled = false;
		}
		// Codes 0 and 1 are consumed here; any other code goes to the base handler.
		return handled || super.handleMessage(msg);
	}

	@Override
	protected void onExtraInfoClicked(View view) {
		super.onExtraInfoClicked(view);

		// The room is looked up by the group id from the arguments, which defaults to an empty
		// string.
		long roomId = TalkRoomManager.getInstance().getRoomId(groupId);
		SingleVoipEngine.jumpToQQMail(getActivity(), roomId);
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
	protected String getFragmentTag() {
		return "SingleVoipEndFragment";
	}

	@Override
	protected int getControlPanelLayoutId() {
		return R.layout.fragment_base_control_panel_layout;
	}

	@Override
	protected boolean shouldShowSignalLevel() {
		return false;
	}
}
