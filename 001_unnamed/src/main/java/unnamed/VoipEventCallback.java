/*
 * Callback that receives one VoIP event's type, error code, report flag and reason.
 */
package unnamed;

public interface VoipEventCallback {
    void onEvent(int type, int errorCode, boolean report, int reason);
}
