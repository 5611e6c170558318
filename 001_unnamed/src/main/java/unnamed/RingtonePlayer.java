/*
 * Plays ringtones and short sounds through MediaPlayer on a call audio stream. startRing creates
 * the single tracked player guarded by isStarted, and stop releases it; playRing, playRingtone and
 * playRingWithDefault wrap startRing, building android.resource URIs for raw ids and falling back
 * from the system ringtone to a bundled one. playSound instead uses a separate player per call,
 * whose listeners release it and notify a callback.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.Settings;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.io.IOException;

public class RingtonePlayer implements MediaPlayer.OnErrorListener {
    private MediaPlayer player;
    private final Context mContext;
    private final AudioManager mAudioManager;
    /**
     * True from a startRing that returns normally until the next stop; it blocks a second start
     * and is what isRinging reports.
     */
    boolean isStarted = false;

    public RingtonePlayer(Context context) {
        this.mContext = context;
        this.mAudioManager = (AudioManager) this.mContext.getSystemService("audio");
    }

    public void stop() {
        Log.d("MicroMsg.RingPlayer", "stop");
        // Returns early when nothing was started, so stop is never called on a player that was
        // never started or is already released.
        if (this.player == null || !this.isStarted) {
            Log.w("MicroMsg.RingPlayer", "RingPlayer stop Failed player=" + this.player + ",isStarted=" + this.isStarted);
            return;
        }
        try {
            this.player.stop();
            Log.d("MicroMsg.RingPlayer", "player stop");
            this.player.release();
            Log.w("MicroMsg.RingPlayer", "RingPlayer stop isStarted :", Boolean.valueOf(this.isStarted));
        } catch (Throwable th) {
            Log.w("MicroMsg.RingPlayer", "RingPlayer stop Failed e=", th);
        } finally {
            // Cleared in finally so a failing stop or release still lets the next startRing run.
            this.isStarted = false;
        }
    }

    private void playResource(int i, boolean isCallIn, boolean willLoop) {
        Log.d("MicroMsg.RingPlayer", "startPlayRing resid: ", Integer.valueOf(i), " isCallIn: ", Boolean.valueOf(isCallIn));
        playRing(Uri.parse("android.resource://" + this.mContext.getPackageName() + "/" + i), isCallIn, willLoop);
    }

    /**
     * Same as startRing but logs and drops any Exception, so callers never see a failure.
     */
    public void playRing(Uri uri, boolean isCallIn, boolean willLoop) {
        try {
            startRing(uri, isCallIn, willLoop);
        } catch (Exception e) {
            Log.w("MicroMsg.RingPlayer", "startPlayRing e=" + e.getMessage());
        }
    }

    public void startRing(Uri uri, boolean isCallIn, boolean willLoop) throws Exception {
        // A call while already ringing is ignored, so at most one tracked player plays at a time.
        if (this.isStarted) {
            Log.w("MicroMsg.RingPlayer", "startPlayRing isStarted=" + this.isStarted);
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        this.player = new MediaPlayer();
        // MediaPlayer needs this order: data source, listener, stream type and looping are set
        // first, then prepare blocks until the player is ready, then start.
        try {
            this.player.setDataSource(this.mContext, uri);
            this.player.setOnErrorListener(this);
            int callStreamType = VoipAdapterUtil.getCallStreamType(isCallIn);
            Log.d("MicroMsg.RingPlayer", "startPlayRing:streamtype:" + callStreamType);
            this.player.setAudioStreamType(callStreamType);
            this.player.setLooping(willLoop);
            Log.d("MicroMsg.RingPlayer", "setLooping");
            this.player.prepare();
            Log.d("MicroMsg.RingPlayer", "prepare");
            this.player.start();
            Log.d("MicroMsg.RingPlayer", "start");
            // Setup taking more than 2000 ms, including the blocking prepare, is reported as a
            // slow start.
            if (System.currentTimeMillis() - currentTimeMillis > 2000) {
                VoipAdapterUtil.reportEvent(2189);
            }
        } catch (Throwable th) {
            Log.w("MicroMsg.RingPlayer", "startPlayRing Failed Throwable t=", th);
            VoipAdapterUtil.reportEvent(2180);
            // These three types are rethrown so playRingWithDefault can fall back to the bundled
            // tone; a rethrow also skips setting isStarted.
            if (th instanceof IllegalStateException) {
                throw ((IllegalStateException) th);
            } else if (th instanceof IOException) {
                throw ((IOException) th);
            } else if (th instanceof IllegalArgumentException) {
                throw ((IllegalArgumentException) th);
            }
        }
        Log.w("MicroMsg.RingPlayer", "RingPlayer startPlayRingThrowable isStarted before:", Boolean.valueOf(this.isStarted));
        this.isStarted = true;
        Log.w("MicroMsg.RingPlayer", "RingPlayer startPlayRingThrowable isStarted after:", Boolean.valueOf(this.isStarted));
    }

    public void playRingtone(int i, boolean isCallIn) {
        playRingWithDefault(i, isCallIn, true);
    }

    /**
     * Id 0 selects the system default ringtone URI; any other value is played as a raw resource of
     * this package.
     */
    public void playRingWithDefault(int i, boolean isCallIn, boolean willLoop) {
        if (i == 0) {
            try {
                startRing(Settings.System.DEFAULT_RINGTONE_URI, isCallIn, willLoop);
                return;
            } catch (Exception e) {
                // the system ringtone could not be played, fall back to the bundled one
                playResource(R.raw.voip_calling, isCallIn, willLoop);
                return;
            }
        }
        playResource(i, isCallIn, willLoop);
    }

    /**
     * Plays a one-shot, non-looping sound on a new player that is never stored in the player
     * field, so stop and isStarted do not touch it; the boolean argument is only logged. If setup
     * throws, the failure is reported and playbackCallback is not called.
     */
    @Deprecated
    public void playSound(int i, boolean z, PlaybackCallback playbackCallback) {
        Log.d("MicroMsg.RingPlayer", "voiptest playSound resid: ", Integer.valueOf(i), " bShake: ", Boolean.valueOf(z));
        long currentTimeMillis = System.currentTimeMillis();
        AudioManager audioManager = (AudioManager) PhoneBookUtils.APPLICATION_CONTEXT.getSystemService("audio");
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(this.mContext, Uri.parse("android.resource://" + this.mContext.getPackageName() + "/" + i));
            // Stream type follows the current speakerphone state, not the call direction.
            int computeCallStreamType = VoipAdapterUtil.computeCallStreamType(VoipEngineHolder.getDeviceManager().isSpeakerphoneOn());
            player.setAudioStreamType(computeCallStreamType);
            player.setOnCompletionListener(new CompletionListener(this, playbackCallback, audioManager, computeCallStreamType));
            player.setOnErrorListener(new ErrorListener(this, playbackCallback, audioManager));
            player.prepare();
            player.setLooping(false);
            player.start();
            if (System.currentTimeMillis() - currentTimeMillis > 2000) {
                VoipAdapterUtil.reportEvent(2190);
            }
        } catch (Throwable th) {
            Log.w("MicroMsg.RingPlayer", "playSound Failed Throwable t = ", th);
            VoipAdapterUtil.reportEvent(2180);
        }
    }

    public boolean isRinging() {
        return this.isStarted;
    }

    /**
     * Error handler for the tracked ringtone player: it reports and logs but neither releases the
     * player nor clears isStarted; returning false asks MediaPlayer to call a completion listener,
     * and startRing sets none.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        VoipAdapterUtil.reportEvent(2176);
        Log.w("MicroMsg.RingPlayer", "RingPlayer startPlayRing MediaPlayer:onError:what:", Integer.valueOf(i), ":extra:", Integer.valueOf(i2));
        return false;
    }

    /**
     * Called once a playSound sound has completed or failed during playback.
     */
    public interface PlaybackCallback {
        void onFinished();
    }
}
