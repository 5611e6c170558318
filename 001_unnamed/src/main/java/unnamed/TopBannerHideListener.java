/*
 * Animator listener that runs when the banner's hide animation ends. It makes the content view
 * INVISIBLE, then removes the whole banner from layout with GONE.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.tencent.wecall.voip.ticker.view.VoipTopBannerTickerView;

public class TopBannerHideListener extends AnimatorListenerAdapter {
  final VoipTopBannerTickerView view;

  public TopBannerHideListener(VoipTopBannerTickerView view) {
    this.view = view;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    VoipTopBannerTickerView.getContentView(view).setVisibility(View.INVISIBLE);
    view.setVisibility(View.GONE);
  }

}
