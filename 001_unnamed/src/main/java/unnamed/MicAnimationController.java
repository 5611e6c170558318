package unnamed;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * The microphone image of the voice-call window: its level follows the voice volume (0..100), and
 * it turns while the speech is being recognized.
 */
public class MicAnimationController {
    private final Context context;
    private final ImageView micView;
    private boolean loading = false;

    public MicAnimationController(Context context, ImageView micView) {
        this.context = context;
        this.micView = micView;
    }

    public void setVolume(int volume) {
        if (!loading && micView != null) {
            micView.setImageLevel(Math.max(0, Math.min(100, volume)));
        }
    }

    public void startLoading() {
        if (micView == null || loading) {
            return;
        }
        loading = true;
        RotateAnimation turn = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        turn.setDuration(1000L);
        turn.setRepeatCount(Animation.INFINITE);
        micView.startAnimation(turn);
    }

    public void stopAll() {
        loading = false;
        if (micView != null) {
            micView.clearAnimation();
            micView.setImageLevel(0);
        }
    }
}
