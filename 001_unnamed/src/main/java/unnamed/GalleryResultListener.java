package unnamed;

import android.content.Intent;

import com.tencent.pb.msg.controller.SuperConversationController;

/** Once the permission is granted, starts the gallery picker (result under request code 2). */
public class GalleryResultListener extends PermissionHelper.AudioCallback {
    private final SuperConversationController controller;
    private final Intent intent;

    public GalleryResultListener(SuperConversationController controller, Intent intent) {
        this.controller = controller;
        this.intent = intent;
    }

    @Override
    public void onResult(boolean granted) {
        if (granted) {
            controller.activity.startActivityForResult(intent, 2);
        }
    }
}
