/*
 * Singleton that records audio to a file through a MediaRecorder. startRecord builds a path under
 * the banner root directory and hands it to prepareAndStart. prepareAndStart configures, prepares
 * and starts the recorder, then runs a fixed-rate RecordAmplitudeTask that reports elapsed time
 * and amplitude to the callback. stopRecord cancels the timer with an onStop, then stops and drops
 * the recorder so a later start builds a new one.
 */
package unnamed;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.wecall.audio.AudioConfig.RECMODE;
import com.tencent.wecall.audio.MediaRecorder;

import java.io.IOException;
import java.util.Date;
import java.util.Timer;

public class VoiceRecorder {
    private static VoiceRecorder instance = null;

    /**
     * Non-null while a recording is active. It blocks a second prepareAndStart and supplies the
     * amplitude read by RecordAmplitudeTask.
     */
    MediaRecorder mediaRecorder;
    VoiceCallback callback;


    /**
     * Milliseconds between amplitude task runs; the task also adds it to its elapsed counter.
     */
    int timerPeriod = 15;
    /**
     * 60,000 ms, passed to startTimer whatever maxLength the caller gives.
     */
    private final int maxDuration = 60 * 1000;
    private Timer mTimer = null;
    final Object lock = new Object();

    public static VoiceRecorder getInstance() {
        if (instance == null) {
            synchronized (VoiceRecorder.class) {
                if (instance == null) {
                    instance = new VoiceRecorder();
                }
            }
        }
        return instance;
    }

    private VoiceRecorder() {
        loadNativeLibrary();
    }

    private void loadNativeLibrary() {
        try {
            System.loadLibrary("stlport_shared");
        } catch (Exception e) {
            Log.w("RecordEngine", e);
        }
    }

    private void setCallback(VoiceCallback iplaycallback) {
        callback = iplaycallback;
    }

    /**
     * Returns false when a timer is already running. The record limit given to CallStateChecker is
     * 10 s past the duration: 60000 + 10000 = 70000 ms.
     */
    private boolean startTimer(int duration) {
        if (null != mTimer) {
            return false;
        }
        if (callback != null) {
            callback.onStateChanged(duration);
        }
        mTimer = new Timer();
        mTimer.scheduleAtFixedRate(new RecordAmplitudeTask(this), 0, timerPeriod);
        CallStateChecker.setRecordLimit(duration + 10 * 1000);
        return true;
    }

    /**
     * The callback hears onStop only when a timer was running and dispatch is requested.
     */
    private void stopTimer(boolean isDispatch) {
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
            if (isDispatch && callback != null){
                callback.onStop();
            }
        }
    }

    /**
     * The name is the current local time to the second plus .amr, so two starts in the same second
     * get the same name.
     */
    public static String generateFileName() {
        String name = DateUtil.formatDate(new Date(),
                "yyyy_MM_dd_HH_mm_ss");
        return name + ".amr";
    }

    public static String getFilePath(String fileName) {
        // Appends the name directly to the root directory string, adding no separator.
        return BannerPaths.getRootDir() + fileName;
    }

    public void startRecord(String fileName,
                                  VoiceCallback iplaycallback, int maxLength) {

        // A null or empty name is replaced by a generated timestamp name.
        if (StringUtils.isEmpty(fileName)) {
            fileName = generateFileName();
        }
        String rootDir = BannerPaths.getRootDir();
        // The directory is created before the recorder opens the output file inside it.
        FileUtil.createDir(rootDir);
        String filePath = rootDir + fileName;
        Log.w("RecordEngine", "start#path=", filePath);
        prepareAndStart(filePath, iplaycallback, maxLength);

    }

    /**
     * Does nothing while a recorder exists. If prepare or start throws, the recorder is released
     * and mediaRecorder is cleared, so a later start can try again.
     */
    public void prepareAndStart(String outputFile,
                                   VoiceCallback iplaycallback, int maxLength) {
        if (mediaRecorder != null) {
            return;
        }

        RECMODE recmode = getRecMode();
        Log.d("RecordEngine", "initRecMode recmode: ", recmode);
        MediaRecorder recorder = new MediaRecorder(recmode, maxLength);
        mediaRecorder = recorder;

        recorder.setAudioSource(1);
        recorder.setOutputFormat(3);
        recorder.setAudioEncoder(1);
        recorder.setOutputFile(outputFile);

        try {
            recorder.prepare();
            recorder.start();

            // The callback and timer are set only after start succeeds. The silent stopTimer
            // clears any leftover timer without an onStop, so startTimer is not refused.
            setCallback(iplaycallback);
            stopTimer(false);
            startTimer(maxDuration);
        } catch (IllegalStateException e) {
            Log.w("RecordEngine", e);
            recorder.release();
            mediaRecorder = null;
        } catch (IOException e) {
            Log.w("RecordEngine", e);
            recorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * Falls back to PCM unless a configured mode is above -1 and maps to a RECMODE value.
     */
    private RECMODE getRecMode() {
        RECMODE recmode = RECMODE.PCM;
        Log.d("RecordEngine", "initRecMode DeviceInfo.mAudioInfo.voiceMsgRecMode: ",
                CallState.audioInfo.voiceMsgRecMode);
        if (CallState.audioInfo.voiceMsgRecMode > -1) {
            RECMODE recModeTmp = RECMODE.valueOf(CallState.audioInfo.voiceMsgRecMode);
            if (recModeTmp != null) {
                recmode = recModeTmp;
            }
        }
        return recmode;
    }


    public void stopRecord() {
        // The timer is stopped, with onStop sent, before the recorder stops. Clearing
        // mediaRecorder afterwards lets prepareAndStart run again.
        stopTimer(true);
        if (mediaRecorder != null) {
            mediaRecorder.stop();
            mediaRecorder = null;
        }
    }
}
