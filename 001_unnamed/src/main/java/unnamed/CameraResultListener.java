package unnamed;

import android.content.Intent;

import com.tencent.pb.msg.controller.SuperConversationController;

/** Once the permission is granted, starts the camera (result under request code 3). */
public class CameraResultListener extends PermissionHelper.AudioCallback {
    private final SuperConversationController controller;
    private final Intent intent;

    public CameraResultListener(SuperConversationController controller, Intent intent) {
        this.controller = controller;
        this.intent = intent;
    }

    @Override
    public void onResult(boolean granted) {
        if (granted) {
            controller.activity.startActivityForResult(intent, 3);
        }
    }
}
