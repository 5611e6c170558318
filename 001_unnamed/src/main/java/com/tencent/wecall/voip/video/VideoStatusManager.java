/*
 * Tracks whether the local and remote sides are idle, in plain video or in share. It reports local
 * changes to the peer or talk room and times how long each mode lasts. Local changes go through
 * setLocalVideoOpen and setLocalVideoClose, which pick a path from the kind of UI listener held.
 * Remote changes arrive through setRemoteVideoOpen and setRemoteVideoClose and are passed on to
 * that listener. After each change, a CallState flag is recomputed and the timers are advanced or
 * stopped, so the new state must be assigned before those calls read it. The single instance is
 * reached through getInstance.
 */
package com.tencent.wecall.voip.video;

import com.tencent.mm.plugin.voip.model.v2protocal;
import com.tencent.pb.common.util.Log;

import java.lang.ref.WeakReference;

import unnamed.CallEventListener;
import unnamed.CallState;
import unnamed.SingletonHolder;
import unnamed.TalkRoomEngine;
import unnamed.VideoStatusManagerFactory;
import unnamed.VoipMainEngine;
import unnamed.VoipSyncHandler;
import unnamed.VoipUtil;

public class VideoStatusManager implements v2protocal.IAbilityCallback {
	public static enum EmVoipCallBackType {
		SINGLE, MULTI,
		NONE, DEFAULT;
	}

	private static final SingletonHolder<VideoStatusManager> instanceHolder = new VideoStatusManagerFactory();

	public static VideoStatusManager getInstance() {
		return instanceHolder.get();
	}

	private static final String TAG = "simon:VideoStatusManager";
	/**
	 * Each side's state holds exactly one of these three values, so one side cannot have plain
	 * video and share on at the same time.
	 */
	private static final int VS_IDLE = 0x00;
	private static final int VS_VIDEO_OPEN = 0x01;
	private static final int VS_VIDEO_SHARE_OPEN = 0x02;

	public int localVideoState = 0;
	public int remoteVideoState = 0;
	private boolean localVideoOpened = false;

	// VideoTimers
	// to know the length of time that user open video (self or peer)
	private long videoTimeMs = 0;    // length of time of video session
	private long videoStartMs = 0;   // 0 means no video session

	// to know the length of time that user open share (self or peer)
	private long shareTimeMs = 0;
	private long shareStartMs = 0;

	// to know the length of time that both opened share (self or peer)
	private long bothShareTimeMs = 0;
	private long bothShareStartMs = 0;

	/**
	 * The talk timers run while either side has plain video, not share; the both-talk timers run
	 * only while both sides have plain video.
	 */
	private long talkTimeMs = 0;
	private long talkStartMs = 0;
	private long bothTalkTimeMs = 0;
	private long bothTalkStartMs = 0;

	private VoipSyncHandler videoController;
	/**
	 * Held weakly: once the listener is collected, get() returns null, callbacks are skipped and
	 * getCallBackType reports DEFAULT.
	 */
	private WeakReference<CallEventListener> uiCallback;

	// Used by the singleton factory.
	public VideoStatusManager(VideoStatusManagerFactory factory) {
		this();
	}

	private VideoStatusManager() {
	}

	public boolean isMultiMode() {
		return (getCallBackType().equals(EmVoipCallBackType.MULTI));
	}

	/**
	 * NONE only when no listener was set or it was set to null; the two engine types give SINGLE
	 * or MULTI; any other listener, or a cleared reference, gives DEFAULT.
	 */
	public EmVoipCallBackType getCallBackType() {
		if (null == uiCallback) {
			return EmVoipCallBackType.NONE;
		}

		if (uiCallback.get() instanceof VoipMainEngine) {
			return EmVoipCallBackType.SINGLE;
		} else if (uiCallback.get() instanceof TalkRoomEngine) {
			return EmVoipCallBackType.MULTI;
		}

		return EmVoipCallBackType.DEFAULT;
	}

	public final void setUiCallback(CallEventListener callEventListener) {
		Log.d(TAG, "setUICallback: ", callEventListener);
		if (null == callEventListener) {
			uiCallback = null;
		} else {
			uiCallback = new WeakReference<CallEventListener>(callEventListener);
		}
	}

	public final void setVideoController(VoipSyncHandler videoController) {
		this.videoController = videoController;
	}

	public final boolean isLocalIdle() {
		return (localVideoState == VS_IDLE);
	}

	public final boolean isLocalVideoOn() {
		return (localVideoState == VS_VIDEO_OPEN);
	}

	public final boolean isLocalShareOn() {
		return (localVideoState == VS_VIDEO_SHARE_OPEN);
	}

	public final boolean isAnyVideoOn() {
		return isLocalVideoOn() || isRemoteVideoOn();
	}

	public final boolean isBothVideoOn() {
		return isLocalVideoOn() && isRemoteVideoOn();
	}

	public final boolean isNoVideo() {
		return !isLocalVideoOn() && !isRemoteVideoOn();
	}

	public final boolean isAnyShareOn() {
		return isLocalShareOn() || isRemoteShareOn();
	}

	public final boolean isBothShareOn() {
		return isLocalShareOn() && isRemoteShareOn();
	}

	public final boolean isNoShare() {
		return !isLocalShareOn() && !isRemoteShareOn();
	}

	/**
	 * Unlike isAnyVideoOn, this also counts share, so the video timer keeps running through a
	 * share session.
	 */
	public final boolean isVideoActive() {
		return (remoteVideoState != VS_IDLE) || (localVideoState != VS_IDLE);
	}

	public void setLocalVideoOpen(boolean share) {
		VoipUtil.addVoipFlag(4l, "VideoStatusManager setLocalVideoOpen");

		// Set even when the callback type is NONE or DEFAULT and the local state does not change.
		localVideoOpened = true;

		EmVoipCallBackType type = this.getCallBackType();
		Log.d(TAG, "setLocalVideoOpen type: ", type);
		switch (type) {
		case SINGLE:
			setSingleLocalVideo(share);
			break;

		// In multi mode, plain video only changes local state; only entering or leaving share sends a request.
		case MULTI:
			setMultiLocalVideo(share);
			break;

		default:
			break;
		}

		// These must come after the state change, because both read the new local state.
		updateVideoQuality();
		updateTimers();
	}

	private void updateVideoQuality() {
		// True only when one side is in plain video and the other in share, because each side
		// holds one state at a time; for example, local 1 and remote 2 adds flag 2.
		if (!isNoVideo() && !isNoShare()) {
			CallState.getInstance().addFlag(2);
		} else {
			CallState.getInstance().removeFlag(2);
		}
	}

	private void setSingleLocalVideo(boolean share) {
		// Opening the mode already held returns early, so the status is not sent twice; going from
		// share straight to plain video sends 1 without a separate close.
		if (!share) {
			if (localVideoState == VS_VIDEO_OPEN) {
				return;
			}

			localVideoState = VideoStatusManager.VS_VIDEO_OPEN;
			videoController.syncClientStatus(1);
		} else {
			if (localVideoState == VS_VIDEO_SHARE_OPEN) {
				return;
			}

			localVideoState = VideoStatusManager.VS_VIDEO_SHARE_OPEN;
			videoController.syncClientStatus(3);
		}
	}

	private void setMultiLocalVideo(boolean share) {
		Log.i(TAG, "setMultiVoipLocalVideoOpen share: ", share);
		if (share) {
			if (localVideoState == VS_VIDEO_SHARE_OPEN) {
				return;
			}

			localVideoState = VideoStatusManager.VS_VIDEO_SHARE_OPEN;
			TalkRoomEngine.getInstance().requestVoiceVideoShare(true);
		} else {
			if (localVideoState == VS_VIDEO_OPEN) {
				return;
			}

			// Leaving share for plain video withdraws the share request first; coming from idle,
			// nothing is sent.
			if (localVideoState == VS_VIDEO_SHARE_OPEN) {
				TalkRoomEngine.getInstance().requestVoiceVideoShare(false);
			}

			localVideoState = VideoStatusManager.VS_VIDEO_OPEN;
		}
	}

	public void setLocalVideoClose() {
		// Already idle: nothing is sent, and no flag or timer is touched.
		if (localVideoState == VS_IDLE)
			return;

		EmVoipCallBackType type = this.getCallBackType();
		Log.d(TAG, "setLocalVideoClose type: ", type);
		switch (type) {
		case SINGLE:
			// Closing sends 2 for plain video and 4 for share, matching the 1 and 3 sent on open.
			if (localVideoState == VideoStatusManager.VS_VIDEO_OPEN) {
				videoController.syncClientStatus(2);
			} else if (localVideoState == VideoStatusManager.VS_VIDEO_SHARE_OPEN) {
				videoController.syncClientStatus(4);
			}
			break;

		case MULTI:
			if (localVideoState == VideoStatusManager.VS_VIDEO_SHARE_OPEN) {
				Log.i(TAG, "setLocalVideoClose MULTI VIDEO_SHARE_OPEN");
				TalkRoomEngine.getInstance().requestVoiceVideoShare(false);
			}
			break;

		default:
			break;
		}

		// Reset only after the switch, because the switch reads the old state to choose what to
		// send.
		localVideoState = VS_IDLE;

		updateVideoQuality();
		// Passing false stops only the timers whose condition is now off, so a timer still held up
		// by the remote side keeps running.
		flushTimers(false);
	}

	public boolean isRemoteIdle() {
		return (remoteVideoState == VS_IDLE);
	}

	public boolean isRemoteVideoOn() {
		return (remoteVideoState == VS_VIDEO_OPEN);
	}

	public boolean isRemoteShareOn() {
		return (remoteVideoState == VS_VIDEO_SHARE_OPEN);
	}

	public void setRemoteVideoOpen(boolean share) {
		Log.d(TAG, "setRemoteVideoOpen");
		// A repeat of the current state returns with no callback, ticker or timer change.
		int nState = (share ? VS_VIDEO_SHARE_OPEN : VS_VIDEO_OPEN);
		if (remoteVideoState == nState)
			return;

		remoteVideoState = nState;
		if (uiCallback != null && uiCallback.get() != null) {
			// The listener receives the raw state value, 1 for plain video or 2 for share.
			uiCallback.get().onRemoteVideoStatusChanged(nState);
		}

		if (!isMultiMode()) {
			VoipUtil.notifyVoipStatusBarTicker((share ? 32 : 2), 1);
		}

		updateVideoQuality();
		updateTimers();
	}

	public void setRemoteVideoClose() {
		if (remoteVideoState == VS_IDLE)
			return;

		if (!isMultiMode()) {
			// Read before remoteVideoState is reset below, so the ticker still sees whether share
			// was on.
			VoipUtil.notifyVoipStatusBarTicker((isRemoteShareOn() ? 32 : 2),
					2);
		}

		remoteVideoState = VS_IDLE;
		if (uiCallback != null && uiCallback.get() != null) {
			uiCallback.get().onRemoteVideoStatusChanged(VS_IDLE);
		}

		updateVideoQuality();
		flushTimers(false);
	}

	@Override
	public void onPeerAbilityChanged(int nPeerAbilityFlag) {
		if (uiCallback != null && uiCallback.get() != null) {
			uiCallback.get().onPeerAbilityChanged(nPeerAbilityFlag);
		}
	}

	public void notifyUiShareState(boolean bShareStart, boolean bShareMe) {
		if (uiCallback != null && uiCallback.get() != null) {
			uiCallback.get().onAudioStateChanged(bShareStart, bShareMe);
		}
	}

	public boolean isLocalVideoOpened() {
		return localVideoOpened;
	}

	public void setLocalVideoOpenedFlag(boolean isOpened) {
		localVideoOpened = isOpened;
	}

	/**
	 * Clears every total, marks every session as stopped, and clears flag 2 whatever the current
	 * state.
	 */
	public void resetTimers() {
		videoTimeMs = videoStartMs = 0;
		shareTimeMs = shareStartMs = 0;
		bothShareTimeMs = bothShareStartMs = 0;
		talkTimeMs = talkStartMs = 0;
		bothTalkTimeMs = bothTalkStartMs = 0;

		CallState.getInstance().removeFlag(2);
	}

	public void updateTimers() {
		updateVideoTimer();
		updateShareTimer();
		updateBothShareTimer();
		updateTalkTimer();
		updateBothTalkTimer();
	}

	/**
	 * With bEnd true, every running timer is stopped whatever the state; with false, only the
	 * timers whose condition no longer holds are stopped.
	 */
	public void flushTimers(boolean bEnd) {
		flushVideoTimer(bEnd);
		flushShareTimer(bEnd);
		flushBothShareTimer(bEnd);
		flushTalkTimer(bEnd);
		flushBothTalkTimer(bEnd);

		Log.d(TAG, "Video time:", getVideoTime(),
				",share:", getShareTime(),
				",both share:", getBothShareTime(),
				",talk:" , getTalkTime(),
				",both talk:", getBothTalkTime()
				);
	}

	private void updateVideoTimer() {
		if (isVideoActive()) {
			// Adds the elapsed time to the total and restarts the stamp, so repeated updates never
			// count an interval twice: start at 1000, an update at 4000 adds 3000 and restarts at
			// 4000, then a close at 6000 adds 2000, giving 5000 ms.
			if (videoStartMs > 0) {
				long delta = System.currentTimeMillis() - videoStartMs;
				videoTimeMs += delta;
			}

			videoStartMs = System.currentTimeMillis();
		} else {
			flushVideoTimer(false);
		}
	}

	private void flushVideoTimer(boolean bEnd) {
		if (!bEnd && isVideoActive()) {
			return;
		}

		// No session is running, so there is nothing to add; this also makes repeated flushes
		// harmless.
		if (videoStartMs <= 0) {
			return;
		}

		long delta = System.currentTimeMillis() - videoStartMs;
		videoTimeMs += delta;
		videoStartMs = 0;
	}

	public long getVideoTime() {
		// Whole seconds, truncated: 5999 ms reads as 5.
		return videoTimeMs / 1000;
	}

	private void updateShareTimer() {
		if (isAnyShareOn()) {
			if (shareStartMs > 0) {
				long delta = System.currentTimeMillis() - shareStartMs;
				shareTimeMs += delta;
			}

			shareStartMs = System.currentTimeMillis();
		} else {
			flushShareTimer(false);
		}
	}

	private void flushShareTimer(boolean bEnd) {
		if (!bEnd && isAnyShareOn()) {
			return;
		}

		if (shareStartMs <= 0) {
			return;
		}

		long delta = System.currentTimeMillis() - shareStartMs;
		shareTimeMs += delta;
		shareStartMs = 0;
	}

	public long getShareTime() {
		return shareTimeMs / 1000;
	}

	private void updateBothShareTimer() {
		// Runs only while both sides are in share at once.
		if (isBothShareOn()) {
			if (bothShareStartMs > 0) {
				long delta = System.currentTimeMillis() - bothShareStartMs;
				bothShareTimeMs += delta;
			}

			bothShareStartMs = System.currentTimeMillis();
		} else {
			flushBothShareTimer(false);
		}
	}

	private void flushBothShareTimer(boolean bEnd) {
		if (!bEnd && isBothShareOn()) {
			return;
		}

		if (bothShareStartMs <= 0) {
			return;
		}

		long delta = System.currentTimeMillis() - bothShareStartMs;
		bothShareTimeMs += delta;
		bothShareStartMs = 0;
	}

	public long getBothShareTime() {
		return bothShareTimeMs / 1000;
	}

	private void updateTalkTimer() {
		// Counts plain video only; share on either side does not run this timer.
		if (isAnyVideoOn()) {
			if (talkStartMs > 0) {
				long delta = System.currentTimeMillis() - talkStartMs;
				talkTimeMs += delta;
			}

			talkStartMs = System.currentTimeMillis();
		} else {
			flushTalkTimer(false);
		}
	}

	private void flushTalkTimer(boolean bEnd) {
		if (!bEnd && isAnyVideoOn()) {
			return;
		}

		if (talkStartMs <= 0) {
			return;
		}

		long delta = System.currentTimeMillis() - talkStartMs;
		talkTimeMs += delta;
		talkStartMs = 0;
	}

	public long getTalkTime() {
		return talkTimeMs / 1000;
	}

	private void updateBothTalkTimer() {
		if (isBothVideoOn()) {
			if (bothTalkStartMs > 0) {
				long delta = System.currentTimeMillis() - bothTalkStartMs;
				bothTalkTimeMs += delta;
			}

			bothTalkStartMs = System.currentTimeMillis();
		} else {
			flushBothTalkTimer(false);
		}
	}

	private void flushBothTalkTimer(boolean bEnd) {
		if (!bEnd && isBothVideoOn())
			return;

		if (bothTalkStartMs <= 0) {
			return;
		}

		long delta = System.currentTimeMillis() - bothTalkStartMs;
		bothTalkTimeMs += delta;
		bothTalkStartMs = 0;
	}

	public long getBothTalkTime() {
		return bothTalkTimeMs / 1000;
	}
}
