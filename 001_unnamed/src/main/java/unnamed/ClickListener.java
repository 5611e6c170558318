package unnamed;

import android.view.View;

import com.tencent.pb.R;
import com.tencent.pb.msg.controller.SuperConversationActivity;

/**
 * Clicks on the compose activity's bar: the panel icon opens the attachment panel, the keyboard
 * icon and the input bring the keyboard, send (default SIM) and the two SIM buttons send.
 */
public class ClickListener implements View.OnClickListener {
    private final SuperConversationActivity activity;

    public ClickListener(SuperConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.face_toggle_btn:
                activity.showAttachmentPanel();
                break;
            case R.id.keyboard_toggle_btn:
            case R.id.content_edittext:
                activity.showKeyboard();
                break;
            case R.id.finishButton:
                activity.onSimChanged(-1);
                break;
            case R.id.left_btn:
                activity.onSimChanged(0);
                break;
            case R.id.right_btn:
                activity.onSimChanged(1);
                break;
            default:
                break;
        }
    }
}
