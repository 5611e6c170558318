/*
 * Error counterpart of MediaCompletionListener for the same ring sound: it releases the player,
 * restores the saved speakerphone state when VoIP and the call checker are idle, and logs the
 * audio mode.
 */
package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.tencent.pb.common.util.Log;

class MediaErrorListener implements MediaPlayer.OnErrorListener {
    final UnitySwitchManager owner;
    final boolean speakerOn;
    final AudioManager audioManager;

    MediaErrorListener(UnitySwitchManager owner, boolean speakerOn, AudioManager audioManager) {
        this.owner = owner;
        this.speakerOn = speakerOn;
        this.audioManager = audioManager;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp != null) {
            try {
                mp.release();
                // Logged only if release succeeds, since both sit in one try.
                Log.w("UnitySwitchManager", "RingPlayer playSound :onError", mp, what, extra);
            } catch (Throwable e) {
            }
        }
        if (VoipMainEngine.getInstance().isVoipIdle()) {
            if (CallStateChecker.isIdle()) {
                VoipEngineHolder.getDeviceManager().setSpeakerphoneOn(this.speakerOn, false);
            }
        }
        if (this.audioManager != null) {
            Log.d("UnitySwitchManager", "playSound setOnErrorListener setMode: ", Integer.valueOf(this.audioManager.getMode()));
        }
        // Returning false reports the error to MediaPlayer as not handled.
        return false;
    }
}
