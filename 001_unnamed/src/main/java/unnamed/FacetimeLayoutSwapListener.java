/*
 * Forwards a long press on the facetime layout's share button to the call screen, which then
 * refreshes its share video view.
 */
package unnamed;

import com.tencent.wecall.voip.video.FacetimeLayout;

class FacetimeLayoutSwapListener implements FacetimeLayout.ShareBtnLongPressedListener {
    final CallScreen fragment;

    FacetimeLayoutSwapListener(CallScreen callScreen) {
        this.fragment = callScreen;
    }

    @Override
    public void onShareBtnLongPressed() {
        this.fragment.updateShareVideoView();
    }
}
