/*
 * Listener interface for receiving state, error-code and retry notifications, mute changes and
 * stop.
 */
package unnamed;

public interface VoiceCallback {
    void onStateChanged(int state);
    void onErrorCode(int state);
    void onRetry(int count);
    void setMuted(boolean check);
    void onStop();
}
