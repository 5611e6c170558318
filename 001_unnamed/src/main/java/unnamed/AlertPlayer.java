package unnamed;

import android.media.AudioManager;
import android.media.ToneGenerator;

import com.tencent.pb.common.util.Log;

/** A short beep that tells the talk room's user someone started showing video. */
public class AlertPlayer {
    private static final int BEEP_MS = 150;

    public static void playAlert() {
        try {
            final ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_MS);
            ThreadPool.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tone.release();
                }
            }, BEEP_MS + 50);
        } catch (RuntimeException e) {
            Log.w("AlertPlayer", "playAlert ", e);
        }
    }
}
