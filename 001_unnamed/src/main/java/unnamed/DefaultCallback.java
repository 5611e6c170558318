/*
 * No-op implementation of VoipListener: each callback either does nothing or only writes a debug
 * line under TAG, so no event is passed on to other code.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

final class DefaultCallback implements VoipListener {
    DefaultCallback() {
    }

    /**
     * Room, relay-data, audio-state, statistics and out-call-ended events are dropped without any
     * logging.
     */
    @Override
    public void onRoomChanged(long j) {
    }

    @Override
    public void onRoomReady() {
        Log.d(TAG, "onRoomReady");
    }

    @Override
    public void onNoResp() {
        Log.d(TAG, "onNoResp NoRespWithDefaultCallback");
    }

    /**
     * The error code itself is not logged, only a fixed message.
     */
    @Override
    public void onErrorCode(int i) {
        Log.d(TAG, "onReject RejectWithDefaultCallback");
    }

    @Override
    public void onConnected() {
        Log.d(TAG, "onConnected connectedWithDefaultCallback");
    }

    @Override
    public void onAccept() {
        Log.d(TAG, "onError AcceptWithDefaultCallback");
    }

    /**
     * The acknowledged payload is ignored; only a fixed message is logged.
     */
    @Override
    public void onNetworkError(CsProto.AckedData pairMessage) {
        Log.d(TAG, "onnetworkFailed!!!! with default callback");
    }

    /**
     * Logs both status values, unlike most callbacks here, which log only fixed text.
     */
    @Override
    public void onStatusChanged(int i, int i2) {
        Log.d(TAG, "onShutdown shutdownWithDefaultCallback ", Integer.valueOf(i), Integer.valueOf(i2));
    }

    @Override
    public void onVideoChanged(int type, boolean enabled) {
        Log.d(TAG, "onError ErrorWithDefaultCallback");
    }

    @Override
    public void onHoldOnForSysCall() {
        Log.d(TAG, "onHoldOnForSysCall");
    }

    @Override
    public void onRelayData(byte[] bArr, int i) {
    }

    @Override
    public void onPeerHoldOnEnd() {
        Log.d(TAG, "onPeerHoldOnEnd");
    }

    @Override
    public void onPeerHoldOnBegin() {
        Log.d(TAG, "onPeerHoldOnBegin");
    }

    @Override
    public void onAudioStateChanged(boolean voiceEnabled, boolean videoEnabled) {
    }

    @Override
    public void onRemoteVideoStatusChanged(int i) {
        Log.d(TAG, "onRemoteVideoStatusChanged");
    }

    @Override
    public void onPeerAbilityChanged(int i) {
        Log.d(TAG, "onPeerAbilityChanged");
    }

    @Override
    public void onStatsUpdate(int i, int i2, int i3, int[] iArr) {
    }

    @Override
    public void onOutCallEnded() {
    }

    /**
     * The event type, numeric value and PSTN message are all ignored; only a fixed message is
     * logged.
     */
    @Override
    public void onCallEvent(int i, long j, ContactProto.PstnMessage blobMessage) {
        Log.d(TAG, "onPstnWaiting");
    }

    /**
     * Returns the fixed name "default" so this listener can be told apart in string form.
     */
    @Override
    public String toString() {
        return "default";
    }
}
