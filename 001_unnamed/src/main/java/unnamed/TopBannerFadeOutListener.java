/*
 * Animation listener that, when the animation ends, hides the banner's content view and then takes
 * the banner itself out of layout.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.tencent.wecall.voip.ticker.view.VoipTopBannerTickerView;

public class TopBannerFadeOutListener extends AnimatorListenerAdapter {
    final VoipTopBannerTickerView bannerView;

    public TopBannerFadeOutListener(VoipTopBannerTickerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        VoipTopBannerTickerView.getTickerContentView(this.bannerView).setVisibility(4);
        // 8 is View.GONE, so unlike the content view (INVISIBLE, 4) the banner gives up its layout
        // space.
        this.bannerView.setVisibility(8);
    }
}
