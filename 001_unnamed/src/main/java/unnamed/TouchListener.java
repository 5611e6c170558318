package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.pb.msg.controller.SuperConversationActivity;

/** A touch outside the compose activity's input and panels puts them and the keyboard away. */
public class TouchListener implements View.OnTouchListener {
    private final SuperConversationActivity activity;

    public TouchListener(SuperConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.hideFacePanel(activity.isKeyboardShown());
            activity.hideAttachmentPanel(activity.isKeyboardShown());
            activity.hideWindow(true);
        }
        return false;
    }
}
