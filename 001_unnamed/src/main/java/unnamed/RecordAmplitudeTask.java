/*
 * Fixed-rate timer task for VoiceRecorder. Each run holds the recorder's lock and, when a callback
 * is set, sends the elapsed time through onErrorCode. Once more than amplitudeInterval has passed
 * since the last amplitude report, it also sends the recorder's max amplitude through onRetry.
 */
package unnamed;

import java.util.TimerTask;

public class RecordAmplitudeTask extends TimerTask {

    final VoiceRecorder recorder;

    private int amplitudeInterval = 200;
    private int lastReportTime = 0;
    private int elapsed = 0;

    public RecordAmplitudeTask(VoiceRecorder iRecorder) {
        super();
        recorder = iRecorder;
    }

    @Override
    public void run() {
        synchronized (recorder.lock) {
            if (recorder.callback != null) {
                recorder.callback.onErrorCode(elapsed);

                // With timerPeriod 15 and interval 200, elapsed goes 0, 15, …, 210. The first
                // amplitude goes out at 210 and the next at 420.
                if (elapsed > lastReportTime + amplitudeInterval) {
                    int amplitude = 0;
                    if (recorder.mediaRecorder != null) {
                        amplitude = recorder.mediaRecorder.getMaxAmplitude();
                    }

                    recorder.callback.onRetry(amplitude);
                    lastReportTime = elapsed;
                }
            }
        }
        // Runs outside the lock and even with no callback, so elapsed keeps counting from the
        // first run.
        elapsed += recorder.timerPeriod;
    }

}
