package unnamed;

import android.view.View;

/**
 * The peer-info part of the plain voip call screen (VoipCallFragment): the info panel and the
 * control row under it. In the idle state (the call ended, a notice offered) the control row
 * goes away and the panel stays.
 */
public class CallInfoHelper {
    private final View infoPanel;
    private View controlView;
    private boolean idle = false;

    public CallInfoHelper(View infoPanel) {
        this.infoPanel = infoPanel;
    }

    public void attachView(View controlView) {
        this.controlView = controlView;
    }

    /** Re-applies the state when the screen comes back. */
    public void onResume() {
        if (infoPanel != null) {
            infoPanel.setVisibility(View.VISIBLE);
        }
        if (controlView != null) {
            controlView.setVisibility(idle ? View.GONE : View.VISIBLE);
        }
    }

    public void updateIdleLayout() {
        idle = true;
        onResume();
    }
}
