package unnamed;

import android.view.View;

import com.tencent.pb.calllog.controller.StrangerCallLogActivity;

/**
 * When the note field loses the focus while editing, the note is saved and closed.
 */
public class NoteFocusChangeListener implements View.OnFocusChangeListener {
    final StrangerCallLogActivity activity;

    public NoteFocusChangeListener(StrangerCallLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus && StrangerCallLogActivity.isEditMode(activity)) {
            StrangerNoteEditor.finishEdit(activity);
        }
    }
}
