package unnamed;

import android.content.Context;

import com.tencent.wecall.voip.video.FacetimeLayout;
import com.tencent.wecall.voip.video.OpenGlView;

/**
 * The small video view of a talk-room (multi) call; it belongs to the FacetimeLayout that shows it.
 */
public class MultiSmallGlView extends OpenGlView {
    final FacetimeLayout layout;

    public MultiSmallGlView(FacetimeLayout layout, Context context, boolean overlay) {
        super(context, overlay);
        this.layout = layout;
    }
}
