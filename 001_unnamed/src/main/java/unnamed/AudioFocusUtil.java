/*
 * Requests audio focus from the platform AudioManager in pauseMusic and abandons it in
 * resumeMusic. Both methods go through one shared static listener. Results other than success, and
 * any Throwable, are only logged.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

public class AudioFocusUtil {
    /**
     * The same instance must reach both the request and the abandon calls, because the platform
     * matches focus holders by listener.
     */
    private static AudioManager.OnAudioFocusChangeListener focusChangeListener = new AudioFocusListener();

    private static Context getContext() {
        return PhoneBookUtils.APPLICATION_CONTEXT;
    }

    public static void pauseMusic() {
        Log.d("AudioUtil", "pauseMusic");
        try {
            // A result of 1 is the platform's granted value; any other result is logged as an
            // error.
            if (((AudioManager) getContext().getSystemService("audio")).requestAudioFocus(focusChangeListener, 3, 2) == 1) {
                Log.d("AudioUtil", "request audio focus ok!");
            } else {
                Log.w("AudioUtil", "request audio focus error!");
            }
        } catch (Throwable e) {
            Log.w("AudioUtil", "pauseMusic: ", e);
        }
    }

    public static void resumeMusic() {
        try {
            Log.d("AudioUtil", "resumeMusic");
            if (((AudioManager) getContext().getSystemService("audio")).abandonAudioFocus(focusChangeListener) == 1) {
                Log.d("AudioUtil", "abandon audio focus ok!");
            } else {
                Log.w("AudioUtil", "abandon audio focus error!");
            }
        } catch (Throwable e) {
            Log.w("AudioUtil", "resumeMusic: ", e);
        }
    }
}
