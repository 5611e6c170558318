package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.pb.contact.controller.ReviseVCardActivity;

/** A touch outside the card editor's name field closes the keyboard; the touch goes on as usual. */
public class HideKeyboardTouchListener implements View.OnTouchListener {
    final ReviseVCardActivity activity;

    public HideKeyboardTouchListener(ReviseVCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ReviseVCardActivity.hideSoftInput(activity, v);
        }
        return false;
    }
}
