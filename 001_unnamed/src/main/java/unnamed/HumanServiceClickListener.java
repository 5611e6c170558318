package unnamed;

import android.view.View;

import com.tencent.pb.calllog.view.T9ToolDialBarView;

/** The dial tool bar's human-service button: its callback dials the number with the sequence. */
public class HumanServiceClickListener implements View.OnClickListener {
    final T9ToolDialBarView toolBar;

    public HumanServiceClickListener(T9ToolDialBarView toolBar) {
        this.toolBar = toolBar;
    }

    public void onClick(View v) {
        if (T9ToolDialBarView.getCallback(toolBar) != null) {
            T9ToolDialBarView.getCallback(toolBar).onRefresh();
        }
    }
}
