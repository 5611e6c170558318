/*
 * Runs on the fragment's handler after the banner's closing animation. It hides the banner view,
 * then sets its layout height to the listener's targetHeight.
 */
package unnamed;

import android.view.View;

class HideBannerTask implements Runnable {
    final BannerAnimationEndListener listener;
    HideBannerTask(BannerAnimationEndListener bannerAnimationEndListener) {
        this.listener = bannerAnimationEndListener;
    }

    public void run() {
        listener.fragment.bannerView.setVisibility(View.GONE);
        listener.fragment.bannerView.getLayoutParams().height = listener.targetHeight;
    }
}
