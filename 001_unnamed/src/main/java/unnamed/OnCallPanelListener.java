/*
 * Switches the fragment into video call mode once the video surface reports that it is ready.
 */
package unnamed;

class OnCallPanelListener implements SurfaceReadyListener {
    final OnCallFragment fragment;
    
    OnCallPanelListener(OnCallFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onSurfaceReady() {
        fragment.setupVideoCallMode();
    }
}
