package unnamed;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.io.File;

/**
 * Files behind the photo screens: the path of a picked picture, and saving a picture to the app's
 * photo folder.
 */
public final class PhotoIntentHelper {
    private static final String TAG = "PhotoIntentHelper";

    private PhotoIntentHelper() {
    }

    /**
     * The file path of a file: Uri, or of a media store content: Uri (its DATA column); null when
     * the picture has no file (the caller then reads the Uri itself).
     */
    public static String getFilePathFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (!"content".equals(uri.getScheme())) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = PhoneBookUtils.APPLICATION_CONTEXT.getContentResolver().query(uri,
                    new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                return path != null && new File(path).isFile() ? path : null;
            }
        } catch (Exception e) {
            Log.w(TAG, "getFilePathFromUri", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Saves the picture as JPEG (quality 90) in the app's "photo" folder, named by the time;
     * returns the file path, or null when it could not be written.
     */
    public static String saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        String dir = FileUtil.getRootSubDirPath("photo");
        if (dir == null) {
            return null;
        }
        new File(dir).mkdirs();
        String path = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getPath();
        return BitmapUtil.saveBitmap(path, 90, bitmap) ? path : null;
    }
}
