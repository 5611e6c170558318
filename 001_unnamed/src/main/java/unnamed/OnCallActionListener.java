/*
 * Forwards the facetime-finished callback to the fragment, which then updates its share video
 * view.
 */
package unnamed;

class OnCallActionListener implements FacetimeFinishedListener {
    final OnCallFragment fragment;
    
    OnCallActionListener(OnCallFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onFinished() {
        fragment.updateShareVideoView();
    }
}
