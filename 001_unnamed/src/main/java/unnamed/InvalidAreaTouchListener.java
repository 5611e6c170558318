package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.pb.msg.controller.SuperConversationController;

/** A touch outside the input and its panels puts the keyboard and the panels away. */
public class InvalidAreaTouchListener implements View.OnTouchListener {
    private final SuperConversationController controller;

    public InvalidAreaTouchListener(SuperConversationController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            controller.resetState();
        }
        return false;
    }
}
