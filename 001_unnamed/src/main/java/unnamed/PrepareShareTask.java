package unnamed;

import com.tencent.secondw3d.scanface.model.AvatarFaceGenEngine;

/**
 * A new avatar was stored: the profile snapshot that the shares use is fetched when it is not
 * there yet.
 */
class PrepareShareTask implements Runnable {

    final AvatarShareEngine engine;

    PrepareShareTask(AvatarShareEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        AvatarFaceGenEngine.getInstance().updateAvatarProfileSnapImg();
    }
}
