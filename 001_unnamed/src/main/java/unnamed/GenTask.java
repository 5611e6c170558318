package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.pb.common.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a generated avatar's textures (face, and body when there is one) into the paths of its
 * GenFaceInfo, with the small copies scaled from them, off the calling thread; the callback hears
 * the outcome once.
 */
public class GenTask implements Runnable {

    private final GenFaceInfo info;
    private GenTaskCallback callback;

    public GenTask(GenFaceInfo info) {
        this.info = info;
    }

    /** "<uuid>_<texture url hash>", or null without a texture url. */
    public static String buildKey(long uuid, AvatarProto.PayloadInfoX payload) {
        if (payload == null || StringUtils.isTrimmedEmpty(payload.texUrl)) {
            return null;
        }
        return uuid + "_" + payload.texUrl.hashCode();
    }

    public GenFaceInfo getInfo() {
        return this.info;
    }

    public void start(GenTaskCallback callback) {
        this.callback = callback;
        ThreadPool.execute(this);
    }

    @Override
    public void run() {
        boolean ok = false;
        try {
            AvatarProto.PayloadInfoX payload = this.info.envelope.payload;
            ok = fetch(payload.texUrl, this.info.faceTexPath, this.info.faceSmallTexPath, this.info.faceSmallSize);
            if (ok && this.info.bodyTexPath != null) {
                ok = fetch(payload.bodyInfo.bodyUrl, this.info.bodyTexPath, this.info.bodySmallTexPath, this.info.bodySmallSize);
            }
        } catch (Throwable e) {
            Log.w("GenTask", "download err: ", e);
            ok = false;
        }
        if (this.callback != null) {
            this.callback.onTaskDone(this, ok);
        }
    }

    private static boolean fetch(String url, String path, String smallPath, int smallSize) throws Exception {
        File file = new File(path);
        file.getParentFile().mkdirs();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            conn.disconnect();
        }
        Bitmap full = BitmapFactory.decodeFile(path);
        if (full == null) {
            return false;
        }
        Bitmap small = Bitmap.createScaledBitmap(full, smallSize, smallSize, true);
        OutputStream smallOut = new FileOutputStream(smallPath);
        try {
            small.compress(Bitmap.CompressFormat.JPEG, 90, smallOut);
        } finally {
            smallOut.close();
        }
        return true;
    }
}
