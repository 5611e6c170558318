package unnamed;

import com.tencent.pb.calllog.controller.StrangerCallLogActivity;
import com.tencent.pb.common.view.KeyboardListenRelativeLayout;

/**
 * When the soft keyboard goes away (-2) while the note is edited, the note is saved and closed.
 */
public class StrangerDialogCallback implements KeyboardListenRelativeLayout.KeyboardStateListener {
    final StrangerCallLogActivity activity;

    public StrangerDialogCallback(StrangerCallLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardStateChanged(int state) {
        if (state == -2 && StrangerCallLogActivity.isEditMode(activity)) {
            StrangerNoteEditor.finishEdit(activity);
        }
    }
}
