/*
 * Switches the call screen into video call mode once the facetime layout reports that its capture
 * view has been created.
 */
package unnamed;

import com.tencent.wecall.voip.video.FacetimeLayout;

class FacetimeLayoutTapListener implements FacetimeLayout.CaptureViewCreatedListener {
    final CallScreen fragment;

    FacetimeLayoutTapListener(CallScreen callScreen) {
        this.fragment = callScreen;
    }

    @Override
    public void onCaptureViewCreated() {
        this.fragment.setupVideoCallMode();
    }
}
