/*
 * Owns one top-banner ticker view, built by passing 1 to PriorityTickerView, and places it across
 * the top of a RelativeLayout. The view is created on the first attachToLayout call and set as the
 * ticker listener then, so getView returns null until that call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.voip.ticker.view.VoipTopBannerTickerView;

public class TopBannerTickerController extends PriorityTickerView {
  private final Context mContext;
  private VoipTopBannerTickerView topBannerView;

  public TopBannerTickerController(Activity context) {
    super(1);
    mContext = context;
  }

  public View getView() {
    return topBannerView;
  }

  public void attachToLayout(RelativeLayout root) {
    // A view that already has a parent cannot be added again, because Android's addView throws
    // IllegalStateException in that case. Detach the view before attaching it elsewhere.
    if (topBannerView != null && topBannerView.getParent() != null) {
      com.tencent.pb.common.util.Log.w("VoipTopBannerTickerController",
               "mTopBannerView has attachViewToParent");
      return;
    }

    if (topBannerView == null) {
      topBannerView = new VoipTopBannerTickerView(mContext);
      setTickerListener(topBannerView);
    }

    // The banner spans the full width of the parent, takes its own height, and is pinned to the
    // parent's top-left corner.
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    root.addView(topBannerView, params);

  }

}
