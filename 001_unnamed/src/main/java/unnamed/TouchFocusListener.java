package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.pb.calllog.controller.StrangerCallLogActivity;

/**
 * A touch anywhere outside the note field while the note is being edited saves it and leaves
 * edit mode. The touch itself is not consumed.
 */
public class TouchFocusListener implements View.OnTouchListener {
    final StrangerCallLogActivity activity;

    public TouchFocusListener(StrangerCallLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && StrangerCallLogActivity.isEditMode(activity)) {
            StrangerNoteEditor.finishEdit(activity);
        }
        return false;
    }
}
