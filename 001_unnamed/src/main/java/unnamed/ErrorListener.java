/*
 * Handles a playback error of a one-shot sound started by RingtonePlayer.playSound: it releases
 * the player, reports an event, then calls the caller's callback and logs the audio mode.
 */
package unnamed;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.tencent.pb.common.util.Log;

class ErrorListener implements MediaPlayer.OnErrorListener {
    final RingtonePlayer owner;
    final RingtonePlayer.PlaybackCallback callback;
    final AudioManager audioManager;

    ErrorListener(RingtonePlayer ringtonePlayer, RingtonePlayer.PlaybackCallback playbackCallback, AudioManager audioManager) {
        this.owner = ringtonePlayer;
        this.callback = playbackCallback;
        this.audioManager = audioManager;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        // Release failures are ignored so the event report and the callback still happen.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
                Log.w("MicroMsg.RingPlayer", "RingPlayer playSound :onError", mediaPlayer, Integer.valueOf(i), Integer.valueOf(i2));
            } catch (Throwable th) {
            }
        }
        VoipAdapterUtil.reportEvent(2176);
        if (this.callback != null) {
            this.callback.onFinished();
        }
        if (this.audioManager != null) {
            Log.d("MicroMsg.RingPlayer", "playSound setOnErrorListener setMode: ", Integer.valueOf(this.audioManager.getMode()));
        }
        // Returning false tells MediaPlayer the error was not handled, so it then calls the
        // completion listener that playSound also set.
        return false;
    }
}
