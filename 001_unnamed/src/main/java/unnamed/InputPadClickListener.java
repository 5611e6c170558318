/*
 * Click handler that forwards a click to the dial bar's input pad callback as a human service
 * express click, logging a warning instead when that callback is null.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.calllog.view.T9ToolDialBarView;
import com.tencent.pb.common.util.Log;

public class InputPadClickListener implements View.OnClickListener {
    final T9ToolDialBarView toolDialBar;

    public InputPadClickListener(T9ToolDialBarView toolDialBar) {
        this.toolDialBar = toolDialBar;
    }

    @Override
    public void onClick(View view) {
        if (T9ToolDialBarView.getInputPadCallBack(this.toolDialBar) == null) {
            Log.w("devtag", "mHumanServiceExpressButton#onClick: mInputPadCallBack is null");
        } else {
            T9ToolDialBarView.getInputPadCallBack(this.toolDialBar).onHumanServiceExpressClick();
        }
    }
}
