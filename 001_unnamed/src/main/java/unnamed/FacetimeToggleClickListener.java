/*
 * On click, and only while local or remote video is on, flips the layout's mIsChangeView flag and
 * calls updateRenderAndView(true).
 */
package unnamed;

import android.view.View;

import com.tencent.wecall.voip.video.FacetimeLayout;
import com.tencent.wecall.voip.video.VideoStatusManager;

public class FacetimeToggleClickListener implements View.OnClickListener {

    final FacetimeLayout layout;

    public FacetimeToggleClickListener(FacetimeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // With no video on, the click is ignored and the flag keeps its value.
        if (VideoStatusManager.getInstance().isLocalVideoOn()
                || VideoStatusManager.getInstance().isRemoteVideoOn()) {
            layout.mIsChangeView = !layout.mIsChangeView;
            layout.updateRenderAndView(true);
        }
    }

}
