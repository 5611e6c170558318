package unnamed;

import com.tencent.pb.camera.controller.MMCameraActivity;

/**
 * After a picture is taken and handed on: the picture shrinks away (the screen closes when it has
 * gone, PreviewShrinkListener).
 */
public class PostPictureRunnable implements Runnable {
    final MMCameraActivity activity;

    public PostPictureRunnable(MMCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MMCameraActivity.startPreviewShrink(activity);
    }
}
