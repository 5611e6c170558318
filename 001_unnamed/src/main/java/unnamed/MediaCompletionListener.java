/*
 * Cleans up after a one-shot ring sound from UnitySwitchManager.playRingSound ends. It releases
 * the player and restores the speakerphone state captured before playback, but only when both VoIP
 * and the call checker report idle. It then logs the audio mode, stream type and speaker state.
 */
package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.tencent.pb.common.util.Log;

class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
    final UnitySwitchManager owner;
    final boolean speakerOn;
    final AudioManager audioManager;
    final int streamType;

    MediaCompletionListener(UnitySwitchManager owner, boolean speakerOn, AudioManager audioManager, int streamType) {
        this.owner = owner;
        this.speakerOn = speakerOn;
        this.audioManager = audioManager;
        this.streamType = streamType;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp != null) {
            try {
                // A failing release is ignored so the speaker restore below still runs.
                mp.release();
            } catch (Throwable e) {
            }
        }
        if (VoipMainEngine.getInstance().isVoipIdle()) {
            if (CallStateChecker.isIdle()) {
                VoipEngineHolder.getDeviceManager().setSpeakerphoneOn(this.speakerOn, false);
            }
        }
        if (this.audioManager != null) {
            Log.d("UnitySwitchManager", "playSound setOnCompletionListener setMode: ", Integer.valueOf(this.audioManager.getMode()), " streamtype: ", Integer.valueOf(this.streamType), Boolean.valueOf(VoipEngineHolder.getDeviceManager().isSpeakerphoneOn()));
        }
    }
}
