package unnamed;

import android.graphics.drawable.BitmapDrawable;

import com.tencent.secondw3d.scanface.model.AvatarFaceGenEngine;

/**
 * Keeps the downloaded avatar profile snapshot as the local snapshot file.
 */
public class SnapDownloadCallback implements ImageLoadCallback {

    final AvatarFaceGenEngine engine;
    final String path;

    public SnapDownloadCallback(AvatarFaceGenEngine engine, String path) {
        this.engine = engine;
        this.path = path;
    }

    @Override
    public void onCallBack(Object key, BitmapDrawable drawable) {
        if (drawable == null || drawable.getBitmap() == null) {
            return;
        }
        com.tencent.pb.common.util.FileUtil.createPath(new java.io.File(this.path).getParent());
        BitmapUtil.saveBitmap(this.path, 100, drawable.getBitmap());
    }
}
