package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The header row of the call-log list; it folds away while the list is in edit mode.
 */
public class CallLogHeaderView {
    private final FrameLayout view;

    public CallLogHeaderView(Context context) {
        view = new FrameLayout(context);
    }

    public View getView() {
        return view;
    }

    public void setIsEdit(boolean isEdit) {
        view.setVisibility(isEdit ? View.GONE : View.VISIBLE);
    }
}
