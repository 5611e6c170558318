/*
 * Clears the owning LoopDialerFloatWindow's isTouchMoved flag on every message, whatever its what
 * value or delay.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

// 延迟重置触摸移动标记
class DelayedResetHandler extends Handler {
    final LoopDialerFloatWindow owner;

    DelayedResetHandler(LoopDialerFloatWindow window) {
        super();
        owner = window;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.isTouchMoved = false;
    }
}
