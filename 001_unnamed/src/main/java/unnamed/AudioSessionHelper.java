package unnamed;

import android.content.Context;
import android.media.AudioManager;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

/**
 * The audio after a one-to-one call: VoipMainEngine gives it back (normal mode) when the call
 * ends and checks half a second later that it stayed so; a new call re-arms the check.
 */
public class AudioSessionHelper {
    private static boolean checked = false;

    /** A new call takes the audio: the next end of call is checked again. */
    public static void reset() {
        checked = false;
    }

    /** Puts the audio back to normal mode once, when no call holds it and the mode did not stay normal. */
    public static void check() {
        if (checked || !VoipMainEngine.getInstance().isVoipIdle()) {
            return;
        }
        checked = true;
        try {
            AudioManager am = (AudioManager) PhoneBookUtils.APPLICATION_CONTEXT.getSystemService(Context.AUDIO_SERVICE);
            if (am.getMode() != AudioManager.MODE_NORMAL) {
                Log.w("AudioSessionHelper", "audio mode not restored: ", am.getMode());
                am.setMode(AudioManager.MODE_NORMAL);
            }
        } catch (Throwable th) {
            Log.w("AudioSessionHelper", "check ", th);
        }
    }
}
