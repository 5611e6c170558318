/*
 * Advances the view's frame counter by one, wrapping to 0 once it passes maxFrame, then updates
 * the progress and invalidates. With maxFrame 7, the frames run 0 through 7 and then back to 0.
 */
package unnamed;

import com.tencent.pb.contact.view.ProgressImageView;

/**
 * Runnable that advances animation frame.
 */
public class ProgressImageTicker implements Runnable {
    final ProgressImageView view;

    public ProgressImageTicker(ProgressImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.currentFrame++;
        if (view.currentFrame > view.maxFrame) {
            view.currentFrame = 0;
        }

        ProgressImageView.updateProgress(view);
        view.invalidate();
    }
}
