package unnamed;

import com.tencent.secondw3d.scanface.model.AvatarFaceGenEngine;

/**
 * The engine's answer to a refused generation request: the scan-face flow ends with the mapped
 * server error.
 */
public class GenRequestCallback implements UploadCallback {

    final AvatarFaceGenEngine engine;

    public GenRequestCallback(AvatarFaceGenEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onUploadResult(int type, long msgId, long errCode, String url) {
        if (url == null && msgId == AvatarFaceGenEngine.getRequestSeq(this.engine)) {
            AvatarFaceGenEngine.notifyGenFinish(this.engine, AvatarFaceGenEngine.mapErrorToCode(this.engine, (int) errCode));
        }
    }
}
