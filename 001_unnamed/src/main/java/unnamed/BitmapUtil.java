package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bitmap decoding, scaling and saving. "Scaled" decodes sample the image down by powers of two
 * until its longer side is at most maxSide, then scale it exactly; a missing or broken file gives
 * null.
 */
public final class BitmapUtil {

    private static final String TAG = "BitmapUtil";

    private BitmapUtil() {
    }

    private static int sampleSize(int width, int height, float maxSide) {
        int sample = 1;
        while (Math.max(width, height) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        return sample;
    }

    public static Bitmap decodeFile(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            Log.w(TAG, "decodeFile", e);
            return null;
        }
    }

    public static Bitmap decodeFile(String path, float maxSide) {
        return decodeScaledFile(path, maxSide);
    }

    public static Bitmap decodeScaledFile(String path, float maxSide) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return null;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sampleSize(opts.outWidth, opts.outHeight, maxSide);
        try {
            return scaleBitamp(BitmapFactory.decodeFile(path, opts), maxSide);
        } catch (OutOfMemoryError e) {
            Log.w(TAG, "decodeScaledFile", e);
            return null;
        }
    }

    /**
     * Decodes a drawable resource subsampled so that it is not much larger than width x height
     * (the power-of-two sample that keeps both sides at least that large). Null on failure.
     */
    public static Bitmap decodeResource(int resId, int width, int height) {
        try {
            android.content.res.Resources res = PhoneBookUtils.APPLICATION_CONTEXT.getResources();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(res, resId, opts);
            int sample = 1;
            if (width > 0 && height > 0) {
                while (opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height) {
                    sample *= 2;
                }
            }
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = sample;
            return BitmapFactory.decodeResource(res, resId, opts);
        } catch (OutOfMemoryError e) {
            Log.w(TAG, "decodeResource", e);
            return null;
        }
    }

    public static Bitmap decodeScaledBitmap(String path, float maxSide) {
        return decodeScaledFile(path, maxSide);
    }

    public static Bitmap loadScaledBitmap(String path, float maxSide) {
        return decodeScaledFile(path, maxSide);
    }

    public static Bitmap loadBitmap(String path, float maxSide) {
        return decodeScaledFile(path, maxSide);
    }

    /** Width 0 means the image's own size. */
    public static Bitmap loadScaled(String path, int width) {
        return width <= 0 ? decodeFile(path) : decodeScaledFile(path, width);
    }

    /** Decodes src scaled to side, saves it as JPEG at dstPath with quality and returns it. */
    public static Bitmap decodeScaledFile(String src, String dstPath, int side, int quality) {
        Bitmap bitmap = decodeScaledFile(src, side);
        if (bitmap != null && !saveBitmap(dstPath, quality, bitmap)) {
            return null;
        }
        return bitmap;
    }

    public static Bitmap decodeScaledUri(Context context, Uri uri, String dstPath, int side, int quality) {
        Bitmap bitmap = decodeUri(context, uri, side);
        if (bitmap != null && !saveBitmap(dstPath, quality, bitmap)) {
            return null;
        }
        return bitmap;
    }

    public static Bitmap decodeUri(Context context, Uri uri, float maxSide) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, opts);
            in.close();
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = sampleSize(opts.outWidth, opts.outHeight, maxSide);
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);
            in.close();
            return scaleBitamp(bitmap, maxSide);
        } catch (Exception e) {
            Log.w(TAG, "decodeUri", e);
            return null;
        }
    }

    /** The file behind a file: or media content: uri, or null. */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            Log.w(TAG, "getPathFromUri", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** Shrinks bitmap so that its longer side is at most maxSide; a smaller one is returned as is. */
    public static Bitmap scaleBitamp(Bitmap bitmap, float maxSide) {
        if (bitmap == null) {
            return null;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= maxSide) {
            return bitmap;
        }
        float scale = maxSide / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int maxSide) {
        return scaleBitamp(bitmap, maxSide);
    }

    /** The notification's large icon: the picture scaled into a 64dp square. */
    public static Bitmap toLargeIcon(Bitmap bitmap) {
        int side = (int) (64 * PhoneBookUtils.APPLICATION_CONTEXT.getResources().getDisplayMetrics().density);
        return Bitmap.createScaledBitmap(bitmap, side, side, true);
    }

    public static void computeCenter(PointF center, Bitmap bitmap) {
        if (center == null || bitmap == null) {
            return;
        }
        center.set(bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
    }

    /** The clockwise rotation that the file's EXIF orientation asks for: 0, 90, 180 or 270. */
    public static int getImageDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** Decodes the file scaled to maxSide and turned upright by its EXIF orientation. */
    public static Bitmap decodeBitmap(String path, float maxSide) {
        Bitmap bitmap = decodeScaledFile(path, maxSide);
        int degree = getImageDegree(path);
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static boolean saveBitmap(String path, int quality, Bitmap bitmap) {
        if (path == null || bitmap == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            Log.w(TAG, "saveBitmap", e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // nothing more to save
                }
            }
        }
    }

    public static byte[] bitmapToBytes(Bitmap.CompressFormat format, Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        return out.toByteArray();
    }
}
