/*
 * Handles the natural end of a one-shot sound started by RingtonePlayer.playSound: it releases the
 * finished player, then notifies the caller's callback, then logs the audio mode, stream type and
 * speakerphone state.
 */
package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.tencent.pb.common.util.Log;

class CompletionListener implements MediaPlayer.OnCompletionListener {
    final RingtonePlayer owner;
    /**
     * May be null; then only the release and the log happen.
     */
    final RingtonePlayer.PlaybackCallback callback;
    final AudioManager audioManager;
    final int streamType;

    CompletionListener(RingtonePlayer ringtonePlayer, RingtonePlayer.PlaybackCallback playbackCallback, AudioManager audioManager, int i) {
        this.owner = ringtonePlayer;
        this.callback = playbackCallback;
        this.audioManager = audioManager;
        this.streamType = i;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Release failures are swallowed so the callback below still runs.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Throwable th) {
            }
        }
        if (this.callback != null) {
            this.callback.onFinished();
        }
        if (this.audioManager != null) {
            Log.d("MicroMsg.RingPlayer", "playSound setOnCompletionListener setMode: ", Integer.valueOf(this.audioManager.getMode()), " streamtype: ", Integer.valueOf(this.streamType), Boolean.valueOf(VoipEngineHolder.getDeviceManager().isSpeakerphoneOn()));
        }
    }
}
