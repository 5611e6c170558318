package unnamed;

import android.media.AudioRecord;

import com.tencent.wecall.audio.MMPcmRecorder;

/**
 * The recorder's listener mode (no record thread): at each position notification, one frame per
 * frame period, it reads a frame and hands it to the recorder's data callback; a read error goes
 * on with a null buffer, as the record thread does.
 */
public class RecordPositionListener implements AudioRecord.OnRecordPositionUpdateListener {
    private final MMPcmRecorder recorder;

    public RecordPositionListener(MMPcmRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onMarkerReached(AudioRecord audioRecord) {
    }

    @Override
    public void onPeriodicNotification(AudioRecord audioRecord) {
        AudioRecord record = MMPcmRecorder.getAudioRecord(recorder);
        MMPcmRecorder.AudioDataListener callback = MMPcmRecorder.getDataCallback(recorder);
        if (record == null || callback == null || record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
            return;
        }
        int frameSize = MMPcmRecorder.getFrameSize(recorder);
        if (MMPcmRecorder.isDataCopy(recorder)) {
            MMPcmRecorder.setAudioBuffer(recorder, new byte[frameSize]);
        }
        byte[] buffer = MMPcmRecorder.getAudioBuffer(recorder);
        int read = record.read(buffer, 0, Math.min(frameSize, buffer.length));
        if (read > 0) {
            callback.onAudioData(buffer, read);
        } else if (read < 0) {
            callback.onAudioData(null, read);
        }
    }
}
