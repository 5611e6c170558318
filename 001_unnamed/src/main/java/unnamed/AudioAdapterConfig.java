/*
 * Describes one capture setup as a mode plus an audio source, carrying a state and an error code
 * alongside. Equality, hashing and copying look only at mode and audioSource. toString and
 * toCacheKey also include state and errorCode. ERROR_NAMES maps the error codes 0 through 8 to
 * readable names.
 */
package unnamed;

import android.media.MediaRecorder;

/**
 * 采集类型相关信息
 */
public class AudioAdapterConfig {

    /**
     * Indexed by error code, so an index outside 0 to 8 throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] ERROR_NAMES = new String[9];

    public int mode;

    public int audioSource;

    /**
     * Appears in toString and the cache key but is ignored by equals, hashCode and copy.
     */
    private int state = 0;

    public int errorCode = 0;

    static {
        ERROR_NAMES[0] = "ERROR_NO";
        ERROR_NAMES[1] = "ERROR_RECORDER_NEWCRASH";
        ERROR_NAMES[2] = "ERROR_RECORDER_NEWSTATE";
        ERROR_NAMES[3] = "ERROR_RECORDER_STARTCRASH";
        ERROR_NAMES[4] = "ERROR_RECORDER_STARTSTATE";
        ERROR_NAMES[5] = "ERROR_NO_AUTH_AUDIORECORDER_CHECKDATELENGTH_FAIL_CODE";
        ERROR_NAMES[6] = "ERROR_NO_AUTH_AUDIORECORDER_RECORDVALIDDATA_FAIL_CODE";
        ERROR_NAMES[7] = "ERROR_NO_AUTH_AUDIORECORDER_MODE_SET_FAIL_CODE";
        ERROR_NAMES[8] = "ERROR_NO_AUTH_INIT_CAMERA_FAIL_CODE";
    }

    /**
     * Delegates to copy, so the clone carries only mode and audioSource, and its state and
     * errorCode start at 0.
     */
    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Mode 0 and the microphone source are the defaults.
     */
    public AudioAdapterConfig() {
        mode = 0;
        audioSource = MediaRecorder.AudioSource.MIC;
    }

    public AudioAdapterConfig(int mode, int audioSource) {
        this.mode = mode;
        this.audioSource = audioSource;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null || !(object instanceof AudioAdapterConfig)) {
            return false;
        }
        final AudioAdapterConfig config = (AudioAdapterConfig) object;
        return (config.mode == mode && config.audioSource == audioSource);
    }

    @Override
    public int hashCode() {
        // Shifts mode into the upper 16 bits. For example, mode 3 with source 1 gives 3*65536+1 =
        // 196609. It uses the same two fields as equals, so equal configs always hash alike.
        return (mode << 16) + audioSource;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("[AudioAdapterConfig] ");
        builder.append("mode=").append(mode);
        builder.append(",audioSource=").append(audioSource);
        builder.append(",state=").append(state);
        builder.append(",error=").append(errorCode);
        return builder.toString();
    }

    /**
     * For example, mode 3, source 1, state 0 and error 2 give "<3|1|0|2>". Two configs that are
     * equal under equals can still yield different keys when their errorCode differs.
     */
    public String toCacheKey() {
        final StringBuilder builder = new StringBuilder();
        builder.append("<");
        builder.append(mode).append("|");
        builder.append(audioSource).append("|");
        builder.append(state).append("|");
        builder.append(errorCode).append(">");
        return builder.toString();
    }

    /**
     * Built through the default constructor, so the copy's state and errorCode are 0 whatever this
     * object holds.
     */
    public AudioAdapterConfig copy() {
        AudioAdapterConfig newConfig = new AudioAdapterConfig();
        newConfig.mode = this.mode;
        newConfig.audioSource = this.audioSource;
        return newConfig;
    }

    /**
     * A null src leaves this object unchanged; state and errorCode are never overwritten.
     */
    public void copyFrom(AudioAdapterConfig src) {
        if (src != null) {
            this.mode = src.mode;
            this.audioSource = src.audioSource;
        }
    }

}
