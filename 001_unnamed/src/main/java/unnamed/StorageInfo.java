package unnamed;

/**
 * Per-device audio, recording and sensor settings of the device-info config (DeviceInfoParser):
 * -1 means the config gives none and the code's own default applies.
 */
public class StorageInfo {
    public int audioMode;
    public int htcVoiceMode;
    public int proximityTrigger;
    public int recordBufferRate;
    public int recordChannelConfig;
    public int recordFrameTime;
    public int recordMode;
    public float shakeThreshold;
    public float rotationThreshold;

    public StorageInfo() {
        reset();
    }

    public void reset() {
        audioMode = -1;
        htcVoiceMode = -1;
        proximityTrigger = -1;
        recordBufferRate = -1;
        recordChannelConfig = -1;
        recordFrameTime = -1;
        recordMode = -1;
        shakeThreshold = -1.0F;
        rotationThreshold = -1.0F;
    }

    /** 1: Bluetooth audio is stopped when the headset disconnects. */
    public int getAudioMode() {
        return audioMode;
    }
}
