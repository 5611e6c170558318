package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.pb.calllog.controller.StrangerCallLogActivity;

/**
 * The delete button in the note field clears the field when the finger lifts.
 */
public class ClearTextTouchListener implements View.OnTouchListener {
    final StrangerCallLogActivity activity;

    public ClearTextTouchListener(StrangerCallLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            StrangerCallLogActivity.getNoteEditText(activity).setText("");
        }
        return true;
    }
}
