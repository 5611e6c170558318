package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The MMS picture loader of the message engines: a part uri (content://...) is read through the
 * content resolver and decoded no larger than maxWidth x maxHeight; results go through the
 * ImageWorker cache and reach the caller's callback.
 */
public class MmsImageCache extends ImageWorker {
    private final int maxWidth;
    private final int maxHeight;

    public MmsImageCache(ImageCache.CacheParams params, int maxWidth, int maxHeight) {
        super(params);
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    /** The cached drawable, or null while the part loads and callback is told later. */
    public BitmapDrawable getDrawable(String uri, ImageLoadCallback callback, boolean process, boolean highPriority) {
        return loadImage(uri, callback, process, highPriority);
    }

    public void evict(String uri) {
        removeFromCache(uri);
    }

    @Override
    protected Bitmap loadBitmap(Object info, AtomicReference<Boolean> isLoadingFailedRef) {
        InputStream in = null;
        try {
            in = PhoneBookUtils.APPLICATION_CONTEXT.getContentResolver().openInputStream(Uri.parse(String.valueOf(info)));
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return decodeSampledBitmap(out.toByteArray(), maxWidth, maxHeight, null);
        } catch (Throwable t) {
            Log.w("MmsImageCache", "loadBitmap " + info, t);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    protected Bitmap processBitmap(Bitmap bitmap) {
        return bitmap;
    }
}
