package unnamed;

/**
 * The video side of a call engine as the call screen's capture uses it: VoipCallManager for a 1:1
 * call, TalkRoomController for a talk room (FacetimeLayout picks by VideoStatusManager's mode).
 */
public interface VoipVideoService {
    /** Encodes a captured frame and sends it; > 0 when it went out. */
    int sendVideoFrame(byte[] data, int timestamp, int format, int width, int height);

    /** Converts a captured frame to RGB into out for the local view; < 0 on failure. */
    int convertFrameToRgb(byte[] data, int timestamp, int format, int width, int height, int[] out, int flag);

    void stopSendVideo();

    int app2EngineDataEx(int cmd, int syncFlag, byte[] data, int offset, int length);
}
