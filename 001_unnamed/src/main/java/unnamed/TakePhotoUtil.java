/*
 * Builds intents for taking, picking and cropping photos and manages the files and media-store
 * entries around them. Camera capture and cropping write to two fixed temp files in one folder on
 * external storage. The Uri from a capture or a pick can be passed to createCropIntent, whose
 * output lands in the crop file; the delete methods remove either file. Static helpers save
 * bitmaps to the gallery, resolve file paths from media-store Uris and the reverse, and ask the
 * media scanner to index new files.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.common.util.SafeContentResolver;
import com.tencent.pb.common.util.SafeCursor;
import com.tencent.pb.common.view.CropImage;

import java.io.File;
import java.io.FileOutputStream;

public class TakePhotoUtil {
    private Context mContext;
    /**
     * Output side length in pixels on each axis whose aspect term is left at zero; the default is
     * 128.
     */
    private int cropSize = 128;
    /**
     * Zero means aspect 1 with cropSize output on that axis. A non-zero value is used both as the
     * aspect term and as the output size for the axis.
     */
    private int cropAspectX = 0;
    private int cropAspectY = 0;
    
    /**
     * Fixed names, so every instance resolves to the same two files, and each new capture or crop
     * writes over the previous one.
     */
    private String fileName = ".temp2.jpg";
    private String tempCropFileName = ".temp2_crop.jpg";

    public TakePhotoUtil(Context context) {
        mContext = context;
    }
    
    public TakePhotoUtil(Context context, int cropSize){
        mContext = context;
        this.cropSize  = cropSize;
    }
    
    /**
     * Returns null when external storage is not mounted. Otherwise it asks the camera to write
     * into the temp photo file through a Uri from getMediaUri. If the file or the Uri cannot be
     * made, the intent is returned without an output extra.
     */
    public Intent createCameraIntent() {
        if (!isSdCardMounted()) {
            return null;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File file = getTempPhotoFile();
        if (file != null) {
            if (file.exists() && file.canWrite()) {
                file.deleteOnExit();
            }
            Uri uri = getMediaUri(file);
            if (uri != null) {
                Log.d("photo", uri.toString());
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
        }
        return intent;
    }
    
    public Intent createPickIntent() {
        if (!isSdCardMounted()) {
            return null;
        }
        Intent intent;
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT, (Uri)null);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
        }
        return intent;
    }
    
    /**
     * Returns the result intent's data Uri on every SDK level; context is not read.
     */
    public static Uri getUriFromIntent(Context context, Intent data) {
        if (Build.VERSION.SDK_INT < 19) {
            return data.getData();
        } else {
            return data.getData();
        }
    }

    /**
     * Builds an intent for the CropImage screen. With the default fields this gives a 1:1 crop
     * with 128x128 output. A non-zero X term also sets useDefaultCrop and noFaceDetection. With
     * mounted storage the crop is written to the temp crop file; otherwise return-data asks for
     * the bitmap in the result. A null uri, or any Throwable while building, gives null.
     */
    @SuppressWarnings("static-access")
    public Intent createCropIntent(Uri uri, boolean fullScreen) {
        if(uri == null){
            return null;
        }
        try {
            Intent intent = new Intent(mContext,CropImage.class);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            if (this.cropAspectX != 0) {
                intent.putExtra("aspectX", this.cropAspectX);
                intent.putExtra("outputX", cropAspectX);
                intent.putExtra("useDefaultCrop", true);
                intent.putExtra("noFaceDetection", true);
            } else {
                intent.putExtra("aspectX", 1);
                intent.putExtra("outputX", cropSize);
            }
            if (this.cropAspectY != 0) {
                intent.putExtra("aspectY", this.cropAspectY);
                intent.putExtra("outputY", this.cropAspectY);
            } else {
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputY", cropSize);
            }
            intent.putExtra("fullScreen", fullScreen);

            if (isSdCardMounted()) {
                File file = getTempCropFile();
                if (file != null) {
                    if (file.exists() && file.canWrite()) {
                        file.deleteOnExit();
                    }
                    Uri path = Uri.fromFile(file);
                    if (path != null) {
                        Log.d("photo", path.toString());
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, path);
                    }
                }
            } else {
                intent.putExtra("return-data", true);
            }

            return intent;
        }catch (Throwable e){
            Log.w("log",e);
        }
        return null;
    }

    /**
     * Returns the temp photo file, creating its folder if needed, or null if the folder cannot be
     * made. If BitmapUtil reports a non-zero degree for an existing image at that path, the image
     * is decoded and saved back through BitmapUtil before the file is returned. createCameraIntent
     * calls this getter too, so a leftover image can be rewritten just before a new capture.
     */
    public File getTempPhotoFile() {

        File file = new File(Environment.getExternalStorageDirectory() + "/Tencent/pb", fileName);
        if (!file.getParentFile().exists()) {
            if (!file.getParentFile().mkdirs()) {
                return null;
            }
        }

        if(BitmapUtil.getImageDegree(file.getAbsolutePath()) != 0)
        {
        	Bitmap bitmap = BitmapUtil.decodeBitmap(file.getAbsolutePath(), 480.0F);

        	if(bitmap!=null)
        	{
        		BitmapUtil.saveBitmap(file.getAbsolutePath(), 90, bitmap);
        	}

        	// Frees the decoded pixels right away, since the bitmap is not used after saving.
        	if(bitmap!=null && !bitmap.isRecycled())
        	{
        		bitmap.recycle();
        	}
        }

        return file;
    }

    /**
     * Deletes by path without checking storage state; the result of File.delete is ignored, so a
     * missing file is not an error.
     */
    public void deleteTempPhoto() {
        File file = new File(Environment.getExternalStorageDirectory()
                + "/Tencent/pb", fileName);
        file.delete();
    }

    public void deleteTempCropPhoto() {
        File file = new File(Environment.getExternalStorageDirectory()
                + "/Tencent/pb", tempCropFileName);
        file.delete();
    }
    /**
     * Same folder handling as getTempPhotoFile, but the file is never rewritten.
     */
    public File getTempCropFile() {

        File file = new File(Environment.getExternalStorageDirectory()
                + "/Tencent/pb", tempCropFileName);
        if (!file.getParentFile().exists()) {
            if (!file.getParentFile().mkdirs()) {
                return null;
            }
        }
        return file;
    }


    private boolean isSdCardMounted() {

        // Only MEDIA_MOUNTED passes; a read-only mount fails this check.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);

    }

    /**
     * 返回手机相机路径。
     */
    public static String createCameraFilePath(String sType) {
        // Builds the camera directory followed by "mmexport", the current millis and the
        // extension. For example, "jpg" at 1000 ms gives ".../Camera/mmexport1000.jpg". If the
        // camera directory cannot be made, the result is an empty string rather than null.
        String sCameraPath = TakePhotoUtil.getCameraDirectory();

        String sTarget = "";
        if (null != sCameraPath && sCameraPath.length() > 0) {
            sTarget = String.format("%s%d.%s", "mmexport",
                    System.currentTimeMillis(), sType);
            sTarget = sCameraPath + sTarget;
        }
        return sTarget;
    }

    /**
     * 通知媒体库更新
     */
    public static void notifyMediaScanner(String file, Context context) {
        Intent intent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + file));
        context.sendBroadcast(intent);
    }

    /**
     * 获取手机相机保存路径
     */
    @SuppressLint("NewApi")
    public static String getCameraDirectory() {
        String sDICMPath = "";
        // Above SDK 7 it uses the public DCIM directory; older levels build DCIM from the storage
        // root. "Camera/" is then appended and the folder is created if absent. An empty string
        // signals that the folder could not be made.
        if (Build.VERSION.SDK_INT > 7) {
            File pathFile = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            sDICMPath = pathFile.getAbsolutePath() + "/";
        } else {
            sDICMPath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/DCIM/";
        }
        sDICMPath = sDICMPath + "Camera/";
        boolean isDirectoryOk = false;
        File path = new File(sDICMPath);
        if (path != null && path.exists()) {
            isDirectoryOk = true;
        } else {
            isDirectoryOk = path.mkdirs();
        }
        return isDirectoryOk ? sDICMPath : "";
    }

    /**
     * First tries MediaStore.insertImage and, if the new row resolves to a file path, scans and
     * returns that path. If the insert or lookup throws or yields no path, it writes a JPEG into
     * the camera directory instead. Returns null for a null bitmap or when both ways fail.
     */
    public static String saveBitmapToGallery(Bitmap bitmap) {
        if (bitmap == null)
            return null;
        try {
            String url = MediaStore.Images.Media.insertImage(PhoneBookUtils.APPLICATION_CONTEXT.getContentResolver(), bitmap,
                    String.valueOf(SystemClock.uptimeMillis()), "");
            String file = getFilePathFromUri(Uri.parse(url));
            if (file != null) {
                notifyMediaScanner(file, PhoneBookUtils.APPLICATION_CONTEXT);
                return file;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // 下面是图片路径，默认创建在 /sdcard
        String sTarget = TakePhotoUtil.createCameraFilePath("jpg");
        try {
            File file = new File(sTarget);
            if (!FileUtil.checkAndCreadFile(file)) {
                return null;
            }
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality Bitmap.compress accepts.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            TakePhotoUtil.notifyMediaScanner(sTarget,PhoneBookUtils.APPLICATION_CONTEXT);
            return sTarget;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
    
    public static String getFilePathFromUri(Uri uri) {
        // 文件路径
        String filePath = null;
        String[] proj = { MediaStore.Images.Media.DATA };
        // Returns null when the query yields no cursor or no rows. A missing DATA column makes
        // getColumnIndexOrThrow throw IllegalArgumentException, which is caught, so null is
        // returned then too.
        SafeCursor cursor = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT).query(uri, proj,
                null, null, null);
        if (cursor == null) {
            return filePath;
        }
        try {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst()) {
                filePath = cursor.getString(columnIndex);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return filePath;
    }
    
    public static String getLatestImagePath(Context context)
    {
        String filePath = null;
        String[] projection =
        {
            MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE
        };

        Cursor cursor = null;
        try {
            // Picks the DATA path of the image row with the newest DATE_TAKEN whose MIME type
            // starts with "image/". "LIMIT 1" rides inside the sort-order string. Any exception is
            // logged and gives null.
            cursor =
                context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, MediaStore.Images.Media.MIME_TYPE + " LIKE ?", new String[] {
                        "image/%"
                    }, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC LIMIT 1");

            if (cursor != null && cursor.moveToFirst()) {
                filePath = cursor.getString(0);
            }
        }
        catch (Exception e)
        {
            Log.e("TakePhotoUtil", "getLeastImagePath Exception. ", e);
        }
        finally
        {
            if (cursor != null) {
                cursor.close();
            }
        }

        return filePath;      
    }
    
    @SuppressWarnings("deprecation")
    public static Uri getMediaUri(File file) {
        if (file == null) {
            return null;
        }
        Uri fileUri = Uri.fromFile(file);
        Uri mediaUri = null;
        Cursor cursor = null;
        if (FileUtil.isVideo(file.getName())) {
            mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        if (PhoneBookUtils.getSDKVersion() >= Build.VERSION_CODES.N) {
            if (PhoneBookUtils.getTargetSdkVersion(PhoneBookUtils.APPLICATION_CONTEXT.getPackageName()) >= Build.VERSION_CODES.N) {
                try {
                    cursor = PhoneBookUtils.APPLICATION_CONTEXT.getContentResolver().query(mediaUri, new String[]{
                                    MediaStore.MediaColumns._ID},
                            MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()}, null);

                    if (cursor.moveToFirst()) {
                        Uri uri = ContentUris.withAppendedId(mediaUri, cursor.getInt(0));
                        return uri;
                    }
                } catch (Throwable e) {
                    Log.d("TakePhotoUtil", "getExposedUrl", e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                try {
                    ContentValues cv = new ContentValues(1);
                    cv.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                    fileUri = PhoneBookUtils.APPLICATION_CONTEXT.getContentResolver()
                            .insert(mediaUri, cv);
                } catch (Throwable e) {
                    Log.d("TakePhotoUtil", "getExposedUrl insert", e);
                }
            }
        }
        return fileUri;
    }
}
