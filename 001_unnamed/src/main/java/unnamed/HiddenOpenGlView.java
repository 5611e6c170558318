/*
 * OpenGlView subclass whose setVisibility override always forwards GONE to the parent. The context
 * and the boolean s are passed straight to the parent constructor.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.tencent.wecall.voip.video.FacetimeLayout;
import com.tencent.wecall.voip.video.OpenGlView;

public class HiddenOpenGlView extends OpenGlView {

    final FacetimeLayout layout;

    public HiddenOpenGlView(FacetimeLayout layout, Context context, boolean s) {
        super(context, s);
        this.layout = layout;
    }

    // Keeps the view gone whatever visibility is requested.
    @Override
    public void setVisibility(final int v) {
        super.setVisibility(View.GONE);
    }

}
