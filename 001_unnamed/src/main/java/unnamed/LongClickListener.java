/*
 * Long-press handler that forwards to the dial bar's input pad callback.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.calllog.view.T9ToolDialBarView;

public class LongClickListener implements View.OnLongClickListener {
    final T9ToolDialBarView toolDialBar;

    public LongClickListener(T9ToolDialBarView toolDialBar) {
        this.toolDialBar = toolDialBar;
    }

    @Override
    public boolean onLongClick(View view) {
        if (T9ToolDialBarView.getInputPadCallBack(this.toolDialBar) == null) {
            // Returning false leaves the long press unconsumed when there is no callback; true
            // marks it handled.
            return false;
        }
        T9ToolDialBarView.getInputPadCallBack(this.toolDialBar).onLongPress();
        return true;
    }
}
