package unnamed;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.voice.model.ResultContact;

import java.util.List;

/**
 * Plays the voice-call window's prompts, then runs the step that follows them. With sound off the
 * step runs at once. Reading names aloud belongs to the speech engine (a stand-in that speaks
 * nothing, see VoiceEngine), so a list of names goes straight to its step. stopPlaying drops the
 * pending step.
 */
public class ContactVoicePlayer {
    private static ContactVoicePlayer instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private Runnable pendingStep;

    public static synchronized ContactVoicePlayer getInstance() {
        if (instance == null) {
            instance = new ContactVoicePlayer();
        }
        return instance;
    }

    public void playRaw(int rawRes, boolean soundOn, Runnable next) {
        stopPlaying();
        pendingStep = next;
        if (soundOn) {
            try {
                player = MediaPlayer.create(PhoneBookUtils.APPLICATION_CONTEXT, rawRes);
            } catch (Exception e) {
                Log.w("ContactVoicePlayer", "playRaw", e);
            }
        }
        if (player == null) {
            postStep(next);
            return;
        }
        final MediaPlayer current = player;
        current.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                if (player == current) {
                    releasePlayer();
                    runStep(pendingStep);
                }
            }
        });
        current.start();
    }

    public void playList(List<ResultContact> contacts, boolean soundOn, Runnable next) {
        stopPlaying();
        pendingStep = next;
        postStep(next);
    }

    public void stopPlaying() {
        pendingStep = null;
        handler.removeCallbacksAndMessages(null);
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException e) {
                Log.w("ContactVoicePlayer", "stop", e);
            }
            releasePlayer();
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void postStep(final Runnable step) {
        handler.post(new Runnable() {
            public void run() {
                runStep(step);
            }
        });
    }

    private void runStep(Runnable step) {
        if (step != null && step == pendingStep) {
            pendingStep = null;
            step.run();
        }
    }
}
