/*
 * Focus-change callback for the audio focus requests; it only logs each focus change value and
 * does nothing else.
 */
package unnamed;

import android.media.AudioManager;

import com.tencent.pb.common.util.Log;

final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    AudioFocusListener() {
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Log.w("AudioUtil", "focusChange:", focusChange);
    }
}
