package unnamed;

import android.media.AudioRecord;

import com.tencent.pb.common.util.Log;

/**
 * Writes what the recorder got from the system into the log once it starts: the audio source,
 * the session, the rate and whether it really records (a silent or refused microphone shows here).
 */
public class RecordMonitor {

    public void attach(AudioRecord audioRecord) {
        if (audioRecord == null) {
            Log.w("MicroMsg.MMPcmRecorder", "RecordMonitor: no AudioRecord");
            return;
        }
        try {
            Log.d("MicroMsg.MMPcmRecorder", "RecordMonitor source: ", audioRecord.getAudioSource(),
                    " session: ", audioRecord.getAudioSessionId(), " rate: ", audioRecord.getSampleRate(),
                    " state: ", audioRecord.getState(), " recording: ", audioRecord.getRecordingState());
        } catch (Throwable t) {
            Log.w("MicroMsg.MMPcmRecorder", "RecordMonitor ", t);
        }
    }
}
