package com.tencent.wecall.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;

import com.tencent.pb.common.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The voice-message recorder (RecordEngine, VoiceRecorder): the calls of android.media.MediaRecorder,
 * writing an AMR-NB file. RECMODE.AMR lets the system recorder encode; RECMODE.PCM (the default
 * when the device config names none) records 8 kHz PCM itself and encodes it frame by frame with
 * AmrCoder (mode MR122), for devices whose system AMR recorder is broken.
 */
public class MediaRecorder {
    private static final String TAG = "MicroMsg.MediaRecorder";
    private static final int SAMPLE_RATE = 8000;
    private static final int FRAME_SAMPLES = 160;
    private static final int AMR_MODE_MR122 = 7;
    private static final byte[] AMR_HEADER = "#!AMR\n".getBytes();

    private final AudioConfig.RECMODE recMode;
    /** The caller's record option (kept for the log; the file format does not depend on it). */
    private final int option;
    private int audioSource = 1;
    private int outputFormat = 3;
    private int audioEncoder = 1;
    private String outputFile;

    private android.media.MediaRecorder systemRecorder;

    private AudioRecord audioRecord;
    private Thread pcmThread;
    private volatile boolean pcmRunning = false;
    private volatile int maxAmplitude = 0;

    public MediaRecorder(AudioConfig.RECMODE recMode, int option) {
        this.recMode = recMode == null ? AudioConfig.RECMODE.PCM : recMode;
        this.option = option;
    }

    public void setAudioSource(int source) {
        this.audioSource = source;
    }

    public void setOutputFormat(int format) {
        this.outputFormat = format;
    }

    public void setAudioEncoder(int encoder) {
        this.audioEncoder = encoder;
    }

    public void setOutputFile(String path) {
        this.outputFile = path;
    }

    public void prepare() throws IllegalStateException, IOException {
        if (outputFile == null) {
            throw new IllegalStateException("no output file");
        }
        Log.d(TAG, "prepare mode: ", recMode, " option: ", option, " file: ", outputFile);
        if (recMode == AudioConfig.RECMODE.AMR) {
            systemRecorder = new android.media.MediaRecorder();
            systemRecorder.setAudioSource(audioSource);
            systemRecorder.setOutputFormat(outputFormat);
            systemRecorder.setAudioEncoder(audioEncoder);
            systemRecorder.setOutputFile(outputFile);
            systemRecorder.prepare();
        } else {
            int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            audioRecord = new AudioRecord(audioSource, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, FRAME_SAMPLES * 2 * 8));
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
                audioRecord = null;
                throw new IllegalStateException("AudioRecord init failed");
            }
        }
    }

    public void start() throws IllegalStateException {
        if (systemRecorder != null) {
            systemRecorder.start();
            return;
        }
        if (audioRecord == null) {
            throw new IllegalStateException("not prepared");
        }
        final OutputStream out;
        try {
            out = new FileOutputStream(outputFile);
            out.write(AMR_HEADER);
        } catch (IOException e) {
            throw new IllegalStateException("cannot open " + outputFile, e);
        }
        audioRecord.startRecording();
        pcmRunning = true;
        pcmThread = new Thread("MediaRecorder-pcm") {
            @Override
            public void run() {
                recordPcm(out);
            }
        };
        pcmThread.start();
    }

    private void recordPcm(OutputStream out) {
        AmrCoder coder = new AmrCoder();
        coder.init();
        short[] frame = new short[FRAME_SAMPLES];
        try {
            while (pcmRunning) {
                int read = 0;
                while (pcmRunning && read < FRAME_SAMPLES) {
                    int n = audioRecord.read(frame, read, FRAME_SAMPLES - read);
                    if (n <= 0) {
                        break;
                    }
                    read += n;
                }
                if (read < FRAME_SAMPLES) {
                    break;
                }
                int max = 0;
                for (short s : frame) {
                    max = Math.max(max, Math.abs((int) s));
                }
                if (max > maxAmplitude) {
                    maxAmplitude = max;
                }
                out.write(coder.encodeFrame(AMR_MODE_MR122, frame));
            }
        } catch (Exception e) {
            Log.w(TAG, "recordPcm err: ", e);
        } finally {
            coder.exit();
            try {
                out.close();
            } catch (IOException e) {
                // nothing more to write
            }
        }
    }

    /** The peak amplitude (0..32767) since the last call. */
    public int getMaxAmplitude() {
        if (systemRecorder != null) {
            try {
                return systemRecorder.getMaxAmplitude();
            } catch (Exception e) {
                return 0;
            }
        }
        int max = maxAmplitude;
        maxAmplitude = 0;
        return max;
    }

    public void stop() {
        if (systemRecorder != null) {
            try {
                systemRecorder.stop();
            } catch (Exception e) {
                Log.w(TAG, "stop err: ", e);
            }
            systemRecorder.release();
            systemRecorder = null;
        }
        if (audioRecord != null) {
            pcmRunning = false;
            try {
                audioRecord.stop();
            } catch (Exception e) {
                Log.w(TAG, "stop err: ", e);
            }
            if (pcmThread != null) {
                try {
                    pcmThread.join(500);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                pcmThread = null;
            }
            audioRecord.release();
            audioRecord = null;
        }
    }

    public void release() {
        stop();
    }
}
