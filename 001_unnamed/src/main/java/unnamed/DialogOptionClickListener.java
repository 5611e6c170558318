package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.msg.controller.SuperConversationController;

/** The photo options: 0 takes a photo, 1 picks one from the gallery. */
public class DialogOptionClickListener implements DialogInterface.OnClickListener {
    private final SuperConversationController controller;

    public DialogOptionClickListener(SuperConversationController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            controller.openCameraPicker();
        } else if (which == 1) {
            controller.openGalleryPicker();
        }
    }
}
