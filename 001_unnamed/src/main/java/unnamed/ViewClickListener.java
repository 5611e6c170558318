package unnamed;

import android.view.View;

import com.tencent.pb.R;
import com.tencent.pb.calllog.view.T9ToolDialBarView;

/**
 * Clicks on the dial tool bar: the grab-tick frame opens the loop dialer, the other frames pick
 * the match (call the one result, or choose among several).
 */
public class ViewClickListener implements View.OnClickListener {
    final T9ToolDialBarView toolBar;

    public ViewClickListener(T9ToolDialBarView toolBar) {
        this.toolBar = toolBar;
    }

    public void onClick(View v) {
        if (v.getId() == R.id.grab_tick_frame) {
            toolBar.openLoopDialer();
        } else {
            T9ToolDialBarView.invokeSelect(toolBar);
        }
    }
}
