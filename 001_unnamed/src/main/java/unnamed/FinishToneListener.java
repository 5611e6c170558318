/*
 * Relays playback events of the end tone to SingleVoipEndFragment: a stop or a mute change calls
 * scheduleFinish, which closes the UI no sooner than 1500 ms after initView. The other events are
 * ignored.
 */
package unnamed;

// 播放完结束音 调用 finish
class FinishToneListener implements VoiceCallListener {
	final SingleVoipEndFragment endFragment;

	FinishToneListener(SingleVoipEndFragment endFragment) {
		this.endFragment = endFragment;
	}

	@Override
	public void onStop() {
		endFragment.scheduleFinish();
	}

	@Override
	public void onNetworkStateChanged(int arg0) { }

	@Override
	public void onMuteChanged(boolean arg0) {
		endFragment.scheduleFinish();
	}

	@Override
	public void onVideoStateChanged(int arg0) { }

	@Override
	public void onErrorCode(int arg0) { }
}
