package unnamed;

import com.tencent.pb.common.view.KeyboardListenRelativeLayout;

/**
 * A screen told of the size changes of its KeyboardListenRelativeLayout (the soft keyboard opening
 * or closing).
 */
public interface SizeChangedListener extends KeyboardListenRelativeLayout.SizeChangedListener {
}
