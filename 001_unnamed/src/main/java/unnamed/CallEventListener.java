/*
 * Callbacks reporting call audio/video state, statistics, remote video status and peer ability
 * changes.
 */
package unnamed;

public interface CallEventListener {
    void onAudioStateChanged(boolean voiceEnabled, boolean videoEnabled);

    void onStatsUpdate(int rateIn, int rateOut, int level, int[] customStats);

    void onRemoteVideoStatusChanged(int status);

    void onPeerAbilityChanged(int ability);
}
