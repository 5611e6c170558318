/*
 * Relays VoiceCallback events for one VoipAdapterActivity, in PLAY or RECORD mode, to the
 * activity, partly through runnables posted with ThreadPool.post. The triggered flag is shared
 * with RecordProgressRunnable so recording is finished once per listener.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.voip.controller.VoipAdapterActivity;

public class VoipPlaybackListener implements VoiceCallback {
    final VoipAdapterActivity activity;
    boolean triggered;
    final VoipAdapterActivity.UpdateType type;

    public VoipPlaybackListener(VoipAdapterActivity activity, VoipAdapterActivity.UpdateType type) {
        this.activity = activity;
        this.triggered = false;
        this.type = type;
    }

    @Override
    public void onStateChanged(int reason) {
        if (VoipAdapterActivity.UpdateType.PLAY == this.type) {
            VoipAdapterActivity.setPlaying(activity, true);
        }

        // Elapsed time resets to 0 on every state change, whatever the reason or mode.
        VoipAdapterActivity.setElapsedTime(activity, 0L);
    }

    @Override
    public void onErrorCode(int errorCode) {
        // The error code is forwarded as the runnable's level value.
        ThreadPool.post(new RecordProgressRunnable(this, errorCode));
    }

    @Override
    public void onStop() {
        try {
            Log.d("VoipAdapterActivity", "onStop: ", this.type);
            if (VoipAdapterActivity.UpdateType.PLAY == this.type) {
                VoipAdapterActivity.onPlayStopped(activity);
            }

        } catch (Exception e) {
            // If stopping throws, a PLAY listener still clears the playing flag.
            if (VoipAdapterActivity.UpdateType.PLAY == this.type) {
                VoipAdapterActivity.setPlaying(activity, false);
            }
        }
    }

    @Override
    public void setMuted(boolean muted) {
        // The muted value is not used; only a completion runnable is posted.
        ThreadPool.post(new PlayCompletionRunnable(this));
    }

    @Override
    public void onRetry(int retries) {
        // retries is forwarded as the runnable's level value.
        ThreadPool.post(new AmpChangedRunnable(this, retries));
    }
}
