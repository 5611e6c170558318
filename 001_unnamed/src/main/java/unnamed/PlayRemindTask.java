/*
 * Fixed-rate timer task for VoicePlayer2. Each run holds the owner's lock and, when a callback is
 * set and the player is playing, passes the current playback position to the callback's
 * onErrorCode. When the player is not playing, it only logs the player status.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

import java.util.TimerTask;

class PlayRemindTask extends TimerTask {

    final VoicePlayer2 owner;

    PlayRemindTask(VoicePlayer2 iplayer) {
        super();
        owner = iplayer;
    }

    @Override
    public void run() {
        if (owner.player == null) {
            Log.w("PlayerEngine", "mPlayer is null");
            return;
        }
        synchronized (owner.lock) {
            if (owner.callback != null) {
                // Errors are logged instead of thrown, because an uncaught throw from run would
                // end the Timer thread.
                try {
                    if (!owner.player.isPlaying()) {
                        Log.w("PlayerEngine", "mPlayer.getStatus(): ",
                                owner.player.getStatus());
                    } else {
                        int position = owner.player.getCurrentPosition();
                        owner.callback.onErrorCode(position);
                    }
                } catch (Throwable e) {
                    Log.w("PlayerEngine", "PlayRemindTask run", e);
                }

            }
        }
    }
}
