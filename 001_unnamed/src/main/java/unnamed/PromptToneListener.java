/*
 * Relays playback events of the extra prompt tone: a stop or a mute change calls
 * schedulePromptCheck, which posts message 1 so the end tone starts 50 ms later. The other events
 * are ignored.
 */
package unnamed;

// 提示音播放结束后，安排播放结束提示音
class PromptToneListener implements VoiceCallListener {
	final SingleVoipEndFragment endFragment;

	PromptToneListener(SingleVoipEndFragment endFragment) {
		this.endFragment = endFragment;
	}

	@Override
	public void onStop() {
		endFragment.schedulePromptCheck();
	}

	@Override
	public void onNetworkStateChanged(int arg0) { }

	@Override
	public void onMuteChanged(boolean arg0) {
		endFragment.schedulePromptCheck();
	}

	@Override
	public void onVideoStateChanged(int arg0) { }

	@Override
	public void onErrorCode(int arg0) { }
}
