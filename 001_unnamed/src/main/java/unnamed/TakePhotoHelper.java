/*
 * Builds the intents and files for getting a photo: a camera-capture intent, a gallery-pick
 * intent, and a crop intent. Each writes into a fixed temporary file in one directory on external
 * storage. A caller typically captures or picks, passes the image Uri to createCropIntent, reads
 * the crop result file, then removes the temporaries with the delete methods. Static helpers
 * handle the gallery side. They build timestamped paths in the camera directory, save a bitmap
 * through the media store or to a file, ask the media scanner to index it, and look up file paths
 * from content Uris.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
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

public class TakePhotoHelper {
    private Context mContext;
    /**
     * While cropAspectX and cropAspectY stay 0, createCropIntent asks for a square crop of
     * cropSize by cropSize pixels, e.g. 128x128.
     */
    private int cropSize = 128;
    private int cropAspectX = 0;
    private int cropAspectY = 0;
    /**
     * Both temp names start with a dot, so they are hidden files in the shared directory.
     */
    private String fileName = ".temp2.jpg";
    private String cropFileName = ".temp2_crop.jpg";

    public TakePhotoHelper(Context context) {
        mContext = context;
    }

    public TakePhotoHelper(Context context, int size) {
        mContext = context;
        cropSize = size;
    }

    /**
     * Returns null when external storage is not mounted. Otherwise the "output" extra points the
     * camera at the temp photo file. Calling getTempPhotoFile here also re-saves any rotated
     * leftover photo before capture.
     */
    public Intent createCameraIntent() {
        Intent intent = null;
        if (isSdCardMounted()) {
            intent = new Intent("android.media.action.IMAGE_CAPTURE");
            File tempFile = getTempPhotoFile();
            if (tempFile != null) {
                if (tempFile.exists() && tempFile.canWrite()) {
                    tempFile.deleteOnExit();
                }
                Uri uri = Uri.fromFile(tempFile);
                if (uri != null) {
                    Log.d("photo", uri.toString());
                    intent.putExtra("output", uri);
                }
            }
        }
        return intent;
    }

    /**
     * Below KitKat, uses a generic GET_CONTENT chooser; from KitKat on, picks directly from
     * external media images. Returns null when storage is not mounted.
     */
    public Intent createPickImageIntent(){
        Intent intent = null;
        if (isSdCardMounted()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                intent = new Intent(Intent.ACTION_GET_CONTENT, null);
                intent.setType("image/*");
            } else {
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
            }
        }
        return intent;
    }

    /**
     * Both branches return the result intent's data Uri, so data must be non-null.
     */
    public static Uri getPickedImageUri(Context ctx, Intent data){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return data.getData();
        } else {
            return data.getData();
        }
    }

    /**
     * Targets the CropImage activity with a 1:1 aspect by default. When storage is mounted the
     * crop is written to the crop temp file. Otherwise "return-data" asks for the image in the
     * result intent. Any throwable while building yields null, as does a null uri.
     */
    public Intent createCropIntent(Uri uri, boolean fullScreen) {
        Intent intent = null;
        if (uri != null) {
            try {
                intent = new Intent(mContext, CropImage.class);
                intent.setDataAndType(uri, "image/*");
                intent.putExtra("crop", "true");
                // A custom aspect value doubles as the output size on that axis and also turns on
                // default cropping without face detection.
                if (cropAspectX != 0) {
                    intent.putExtra("aspectX", cropAspectX);
                    intent.putExtra("outputX", cropAspectX);
					intent.putExtra("useDefaultCrop", true);
					intent.putExtra("noFaceDetection", true);
                } else {
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("outputX", cropSize);
                }
                if (cropAspectY != 0) {
                    intent.putExtra("aspectY", cropAspectY);
                    intent.putExtra("outputY", cropAspectY);
                } else {
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputY", cropSize);
                }
                intent.putExtra("fullScreen", fullScreen);
                if (isSdCardMounted()) {
                    File tempFile = getCropTempFile();
                    if (tempFile != null) {
                        if (tempFile.exists() && tempFile.canWrite()) {
                            tempFile.deleteOnExit();
                        }
                        Uri imageUri = Uri.fromFile(tempFile);
                        if (imageUri != null) {
                            Log.d("photo", imageUri.toString());
                            intent.putExtra("output", imageUri);
                        }
                    }
                } else {
                    intent.putExtra("return-data", true);
                }
            } catch (Throwable ex) {
                intent = null;
                Log.w("log", ex);
            }
        }
        return intent;
    }

    /**
     * Creates the parent directory if needed and returns null if it cannot. If a file already
     * exists with a nonzero rotation from readPictureDegree, it is loaded through getBitmap2 (with
     * 480.0F), written back in place through saveBitmapJpeg (with 90), and the bitmap is recycled.
     */
    public File getTempPhotoFile() {
        File tempFile = new File(Environment.getExternalStorageDirectory() + "/Tencent/pb", fileName); 
        if ((!tempFile.getParentFile().exists() && !tempFile.getParentFile().mkdirs())) {
            tempFile = null;
        }else {//纠正旋转角度
            int degree = ImageUtils.readPictureDegree(tempFile.getAbsolutePath());
            if(degree != 0){
                Bitmap bitmap = null;
                bitmap = ImageUtils.getBitmap2(tempFile.getAbsolutePath(), 480.0F);
                if(bitmap != null)
                    ImageUtils.saveBitmapJpeg(tempFile.getAbsolutePath(), 90, bitmap);
                if (bitmap != null && !bitmap.isRecycled())
                    bitmap.recycle();
            }
		}
        return tempFile;
    }

    /**
     * File.delete just returns false when the file is absent, so this is harmless to call
     * repeatedly.
     */
    public void deleteTempPhoto() {
        File tempFile = new File(Environment.getExternalStorageDirectory() + "/Tencent/pb", fileName);
        tempFile.delete();
    }

    public void deleteCropTempFile() {
        File tempFile = new File(Environment.getExternalStorageDirectory() + "/Tencent/pb", cropFileName);
        tempFile.delete();
    }

    /**
     * Same directory handling as getTempPhotoFile but without the rotation step.
     */
    public File getCropTempFile() {
        File tempFile = new File(Environment.getExternalStorageDirectory() + "/Tencent/pb", cropFileName);
        if ((!tempFile.getParentFile().exists() && !tempFile.getParentFile().mkdirs())) {
            tempFile = null;
        }
        return tempFile;
    }

    /**
     * Only fully mounted read-write storage counts; a read-only mount returns false.
     */
    private boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Example: millis 1000 and extension "jpg" give the camera directory plus "mmexport1000.jpg".
     * When the camera directory is unavailable, returns "".
     */
    public static String newPhotoFilePath(String fileExtension) {
        String filePath = "";
        String sDir = getCameraDirectory();
        if (sDir != null && sDir.length() > 0) {
            String sFormat = "%s%d.%s";
            String sFileName = String.format(sFormat, "mmexport", System.currentTimeMillis(), fileExtension);
            filePath = sDir + sFileName;
        }
        return filePath;
    }

    public static void scanMediaFile(String path, Context context) {
        Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        Uri uri = Uri.parse("file://" + path);
        scanIntent.setData(uri);
        context.sendBroadcast(scanIntent);
    }

    @SuppressLint("NewApi")
	public static String getCameraDirectory() {
        String sDircameraPath = null;
        if (Build.VERSION.SDK_INT > 7) {
            sDircameraPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/";
        } else {
            sDircameraPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/";
        }
        sDircameraPath = sDircameraPath + "Camera/";
        File fileDircamera = new File(sDircameraPath);
        if (!fileDircamera.exists() && !fileDircamera.mkdirs()) {
            sDircameraPath = "";
        }
        return sDircameraPath;
    }

    /**
     * First inserts into the media store, titled with uptime millis, and resolves the real path to
     * scan and return. If that throws, including a null Url reaching Uri.parse, or yields no path,
     * it writes a JPEG at 100 into the camera directory instead. Returns null for a null bitmap or
     * when both attempts fail.
     */
    public static String saveBitmapToGallery(Bitmap bmp) {
        String savedBitmapFilePath = null;
        if (null != bmp) {
            try {
                ContentResolver cr = PhoneBookUtils.APPLICATION_CONTEXT.getContentResolver();
                String bpUrl = MediaStore.Images.Media.insertImage(cr, bmp, String.valueOf(SystemClock.uptimeMillis()), "");
                Uri bitmapUri = Uri.parse(bpUrl);
                if (null != bitmapUri) {
                    savedBitmapFilePath = getFilePathFromUri(bitmapUri);
                    if (null != savedBitmapFilePath) {
                        scanMediaFile(savedBitmapFilePath, PhoneBookUtils.APPLICATION_CONTEXT);
                        return savedBitmapFilePath;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            savedBitmapFilePath = newPhotoFilePath("jpg");
            try {
                File savedBitmapFile = new File(savedBitmapFilePath);
                if (null != savedBitmapFile && FileUtil.checkAndCreadFile(savedBitmapFile)) {
                    FileOutputStream fos = new FileOutputStream(savedBitmapFile);
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                    scanMediaFile(savedBitmapFilePath, PhoneBookUtils.APPLICATION_CONTEXT);
                    return savedBitmapFilePath;
                }
            } catch (Throwable _e) {
                _e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns null when the query gives no cursor, no rows, or no DATA column;
     * getColumnIndexOrThrow signals the last case with IllegalArgumentException.
     */
    public static String getFilePathFromUri(Uri uri) {
        String filePath = null;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        SafeCursor cursor = new SafeContentResolver(PhoneBookUtils.APPLICATION_CONTEXT).query(uri, filePathColumn, null, null, null);
        if (cursor != null) {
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
        }
        return filePath;
    }

    /**
     * Finds the most recently taken image. "LIMIT 1" is appended to the sort clause to keep a
     * single row, and the MIME filter matches any "image/" type. Returns null when nothing matches
     * or the query throws.
     */
    public static String getLatestImagePath(Context context){
        String photePath = null;
        String[] imageColumns = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE };
        String imageOrderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC LIMIT 1";
        String imageWhere = MediaStore.Images.Media.MIME_TYPE + " LIKE ?";
        String[] imageArguments = { "image/%" };
        Cursor imageCursor = null;
        try {
            imageCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    imageColumns, imageWhere, imageArguments, imageOrderBy);
            if (imageCursor != null && imageCursor.moveToFirst()) {
                photePath = imageCursor.getString(0);
            }
        } catch (Exception e) {
            Log.e("TakePhotoUtil", "getLeastImagePath Exception. " , e);
        } finally {
            if (imageCursor != null) {
                imageCursor.close();
            }
        }
        return photePath;
    }
}
