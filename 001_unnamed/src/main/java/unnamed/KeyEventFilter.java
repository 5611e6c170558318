package unnamed;

import android.view.KeyEvent;

import com.tencent.pb.common.view.LayoutChangeRelativeLayout;

/**
 * A screen that sees the soft keyboard's key events of its LayoutChangeRelativeLayout.
 */
public interface KeyEventFilter extends LayoutChangeRelativeLayout.ImeEventListener {
    boolean onKeyEvent(KeyEvent event);

    @Override
    default boolean onImeKeyEvent(KeyEvent event) {
        return onKeyEvent(event);
    }
}
