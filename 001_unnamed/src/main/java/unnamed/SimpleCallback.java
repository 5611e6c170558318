package unnamed;

import com.tencent.pb.common.view.LayoutChangeRelativeLayout;

/**
 * A screen called back when its LayoutChangeRelativeLayout is laid out anew (the keyboard came or
 * went).
 */
public interface SimpleCallback extends LayoutChangeRelativeLayout.LayoutChangedListener {
    void onCallback();

    @Override
    default void onLayoutChanged() {
        onCallback();
    }
}
