/*
 * Callback for engine events carrying three ints, a string and a payload.
 */
package unnamed;

public interface TalkRoomEventCallback {
    void onEngineEvent(int i, int i2, int i3, String str, Object obj);
}
