/*
 * Common capture contract: start and stop, read raw audio into a caller's buffer, report its
 * AudioAdapterConfig and debug text, build an AudioRecord and accept permission-check results
 * through updateAuthState.
 */
package unnamed;

import android.media.AudioRecord;

/**
 * 音频采集统一接口
 */
public interface AudioRecorder {

    public abstract String getDebugInfo();

    public abstract int read(byte[] buffer, int offset, int maxSize, int appType);

    public abstract void start();

    public abstract void stop();

    public abstract void updateAuthState(boolean realValidation, int mode, int errorCode);

    public abstract AudioAdapterConfig getConfig();

    public abstract AudioRecord createAudioRecord(int audioSource, int sampleRateInHz,
            int channelConfig, int audioFormat);

    void setRecording(boolean b, int appType, int currentPtr, int i);
}
