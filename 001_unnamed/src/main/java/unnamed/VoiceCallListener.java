/*
 * Callbacks a voice call reports to: error codes, mute, network and video state changes, and
 * stopping.
 */
package unnamed;

public interface VoiceCallListener {
    void onErrorCode(int errorCode);

    void onMuteChanged(boolean muted);

    void onNetworkStateChanged(int state);

    void onStop();

    void onVideoStateChanged(int state);
}
