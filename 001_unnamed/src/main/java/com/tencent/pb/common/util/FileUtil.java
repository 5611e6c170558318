/*
 * Static helpers for file input and output in an Android app: resolving storage locations (an
 * external root under FILE_DIR, app-internal data, databases, shared preferences), reading and
 * writing whole files as bytes, ints, longs or strings, copying assets, files and directories, XOR
 * scrambling of files, directory cleanup, and a small key-value store. Most path builders route
 * through getPath, which picks external or internal storage from the mount state and free space,
 * and through getInternal, which derives the app data root from the context's files directory.
 * Ints and longs are stored as little-endian bytes by intToBytes and longToBytes and read back by
 * the matching bytesTo methods; the switch helpers persist booleans this way in app-private files.
 * PhoneBookUtils.APPLICATION_CONTEXT must be set before this class is first touched, because
 * OBB_DIR reads it during class initialization.
 */
package com.tencent.pb.common.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;

import unnamed.StorageUtils;
import unnamed.StringUtils;

public final class FileUtil {
    private static final String TAG = "IO";
    /**
     * Chunk size used when encryptFile and decryptFile stream a file through the XOR loop.
     */
    static final int BUFFERLEN = 1024;
    private static final String DEBUG_TAG = "FileUtil";

    public static final String FILE_DIR = "Tencent/pb";
    /**
     * Format for numbered in-call images; the index is zero-padded to two digits, so 3 becomes
     * "incall03.jpg".
     */
    public static final String IN_CALL_SCREEN = "incall%02d.jpg";

    public static final String enabel_friend_list_new_red_badge = "enabel_friend_list_new_red_badge";

    public static final String enable_calllog_merge_intercept = "calllog_merge_intercept";
    public static final String enable_sms_stranger_intercept = "sms_stranger_intercept";
    public static final String enable_call_stranger_intercept = "call_stranger_intercept";

    public static final String enable_smart_intercept= "smart_intercept";


    public static final String enable_rotate_slient = "enable_rotate_slient";

    public static final String enable_custom_call_window_show = "ENABLE_CUSTOM_CALL_WINDOW_SHOW";
    public static final String enable_gesture_dial = "GESTURE_DIAL";
    public static final String enable_voice_dial = "ENABLE_VOICE_DIAL";

    /**
     * Repeating XOR key for encryptFile and decryptFile. Its 11 bytes come from the platform
     * default charset, and the key position wraps every 11 bytes of file data.
     */
    static final byte[] KEYVALUE = "pbphonebook".getBytes();
    /**
     * Built once at class load from the application context's package name, so that context has to
     * exist before any FileUtil member is used.
     */
    public static final String OBB_DIR = new StringBuilder("Android/obb/")
            .append(PhoneBookUtils.APPLICATION_CONTEXT.getPackageName()).toString();

    /**
     * In-memory cache for putValue and getValue, keyed by the caller's key and holding the decoded
     * string; entries are never evicted.
     */
    static Map<String, String> sKVMap = new HashMap<String, String>();

    /**
     * Reads an asset as GBK text through the shared application context and turns an IOException
     * into "", so callers can't tell an empty asset from a failed read.
     */
    public static String readAssetFileToStringNoThrow(String assetFile) {
        try {
            return FileUtil.readAssetFileToString(PhoneBookUtils.APPLICATION_CONTEXT, assetFile,
                    "GBK");
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Reads a whole asset as text in the given encoding; line terminators are dropped by readLine,
     * so an asset "a\nb" yields "ab".
     */
    public static String readAssetFileToString(Context context, String assetFile, String encoding)
            throws IOException {
        StringBuilder content = new StringBuilder();
        InputStream in = context.getAssets().open(assetFile);
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, encoding));
        try {
            String line = null;
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }
        } finally {
            // Both the stream and the reader are closed in finally, so the asset is released even
            // when decoding throws; the IOException still reaches the caller.
            in.close();
            reader.close();
        }

        return content.toString();
    }

    /**
     * Returns the asset's bytes, or null after printing the stack trace when the asset can't be
     * opened or read.
     */
    public static byte[] readAssetFile(Context context, String assetPath) {
        InputStream in = null;
        try {
            in = context.getAssets().open(assetPath);
            // The buffer is sized by available(), and a single read() fills it; the result is that
            // buffer whatever count read() returns.
            byte[] temp = new byte[in.available()];
            in.read(temp);
            return temp;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * External root: "<external storage>/Tencent/pb/" when the SD card is mounted, otherwise the
     * internal files directory plus "/".
     */
    public static String getRootDirPath() {
        return getPath(-1, FILE_DIR, null);
    }

    /**
     * Strips the trailing slash that getPath always appends, so "/x/Tencent/pb/" becomes
     * "/x/Tencent/pb"; any other shape gives "".
     */
    public static String getRootForAvatarPath() {
        String path = getRootDirPath();
        if (path.endsWith("/")) {
            return path.substring(0, path.length() - 1);
        }
        return "";
    }

    public static String getRootSubDirPath(String subDirName) {
        return getPath(-1, FILE_DIR, subDirName);
    }

    /**
     * fileSize lets getPath reject external storage when the SD card has too little free space for
     * a file of that size.
     */
    public static String getRootSubDirPath(int fileSize, String subDirName) {
        return getPath(fileSize, FILE_DIR, subDirName);
    }

    public static String getObbSubDirPath(int fileSize, String subDirName) {
        return getPath(fileSize, OBB_DIR, subDirName);
    }

    public static String getTestUnityShareGifTempDir() {
        return getRootSubDirPath("gifshare");
    }

    /**
     * Temporary snapshot directory under the root with no trailing slash, for example
     * "/x/Tencent/pb/tmp/snap"; it is not created here.
     */
    public static String getGifGenTmpDir() {
        String path = FileUtil.getRootForAvatarPath();
        StringBuilder sb = new StringBuilder(path);
        sb.append("/tmp/snap");
        return sb.toString();
    }

    /**
     * Chooses the storage base. A fileSize of -1 means no size check. With the SD card mounted and
     * the size fitting its free space, the result is "<sd>/<relativePath>/[subDir/]". With a size
     * that is at least the free phone store, the result is null. Otherwise it is "<internal
     * files>/[subDir/]", and relativePath is not used in that branch.
     */
    private static String getPath(int fileSize, String relativePath, String subDirName) {
        StringBuffer path = null;
        try {
            boolean isSDCardMounted = StorageUtils.isSdcardMounted();

            // When the SD card is mounted but a given fileSize exceeds its free space, control
            // falls to the phone-store check below instead of failing at once.
            if (isSDCardMounted && (-1 == fileSize || (-1 != fileSize && fileSize <= StorageUtils.getSdcardAvailableSize()))) {
                path = new StringBuffer();
                path.append(getSDCardDir());
                path.append("/");
                path.append(relativePath);
                path.append("/");
            } else if (-1 != fileSize && fileSize >= getAvailablePhoneStore()) {
                path = null;
            } else {
                path = new StringBuffer();
                path.append(getInternalDir());
                path.append("/");
            }
            // A non-null result always ends in "/", with or without a sub-directory, so callers
            // append bare file names.
            if (null != path && null != subDirName) {
                path.append(subDirName);
                path.append("/");
            }
        } catch (Exception e) {
            // Any exception leaves path as it was when thrown, possibly null or partly built, and
            // it is returned as is.
            Log.w("gyz", e);
        }
        return null == path ? null : path.toString();
    }

    /**
     * The app-internal files directory with a trailing slash, for example "/data/data/pkg/files/".
     */
    public static String getDataDirPath() {
        StringBuffer sb = new StringBuffer();
        sb.append(getInternalDir());
        sb.append("/");
        return sb.toString();
    }

    public static String getDataFilesPath(String fileName) {
        StringBuffer sb = new StringBuffer(getDataDirPath());
        sb.append(fileName);
        return sb.toString();
    }

    /**
     * Databases live beside files under the app data root: "<root>/databases/".
     */
    public static String getDBDirPath() {
        StringBuffer sb = new StringBuffer();
        sb.append(getInternal());
        sb.append("/databases/");
        return sb.toString();
    }

    public static String getDBFilePath(String fileName) {
        StringBuffer sb = new StringBuffer();
        sb.append(getDBDirPath());
        sb.append(fileName);
        return sb.toString();
    }

    public static String getSharedPrefsDirPath() {
        StringBuffer sb = new StringBuffer();
        sb.append(getInternal());
        sb.append("/shared_prefs/");
        return sb.toString();
    }

    /**
     * Builds the path of a shared-preferences file, so the name "settings" becomes
     * "<root>/shared_prefs/settings.xml".
     */
    public static String getSharedPrefsFilePath(String fileName) {
        StringBuffer sb = new StringBuffer(getSharedPrefsDirPath());
        sb.append(fileName);
        sb.append(".xml");
        return sb.toString();
    }

    /**
     * Derives the app data root by cutting "/files" off the context's files directory, so
     * "/data/user/0/pkg/files" gives "/data/user/0/pkg". When the directory is unavailable or has
     * no "/files" (substring throws on index -1), it falls back to "/data/data/" plus the package
     * name, or plus a fixed package name when even that lookup throws.
     */
    public static String getInternal() {
        String path = null;
        try {
            String cache = PhoneBookUtils.APPLICATION_CONTEXT.getFilesDir().getPath();
            if (cache != null) {
                path = cache.substring(0, cache.lastIndexOf("/files"));
                if (path != null && path.length() > 0) {
                    return path;
                }
            }
        } catch (Throwable t) {
        }

        StringBuffer dir = new StringBuffer();
        dir.append("/data/data/");

        try {
            dir.append(PhoneBookUtils.APPLICATION_CONTEXT.getPackageName());
        } catch (Throwable t) {
            dir.append("com.tencent.pb");
        }

        return dir.toString();
    }

    public static File getInternalDir() {
        // /data/data/<package>/files
        StringBuffer path = new StringBuffer();
        path.append(getInternal());
        path.append("/files");
        return new File(path.toString());
    }

    public static String getInternalFileDir() {
        // /data/data/<package>/files
        StringBuffer path = new StringBuffer();
        path.append(getInternal());
        path.append("/files");
        return path.toString();
    }

    public static String getMmsDir() {
        // /data/data/<package>/app_parts
        StringBuffer path = new StringBuffer();
        path.append(getInternal());
        path.append("/app_parts");
        return path.toString();
    }

    public static File getSDCardDir() {
        String sdDir = Environment.getExternalStorageDirectory().getPath();
        return new File(sdDir);
    }

    /**
     * Little-endian encoding: 258 (0x0102) becomes {0x02, 0x01, 0x00, 0x00}. bytesToInt reverses
     * it.
     */
    private static byte[] intToBytes(int n) {
        byte[] b = new byte[4];
        for (int i = 0; i < 4; i++) {
            b[i] = (byte) (n >> (i * 8) & 0xff);
        }
        return b;
    }

    private static byte[] longToBytes(long n) {
        byte[] b = new byte[8];
        for (int i = 0; i < 8; i++) {
            b[i] = (byte) (n >> (i * 8) & 0xff);
        }
        return b;
    }

    /**
     * Returns -1 for null or fewer than 4 bytes, which the switch helpers treat as "unset". Every
     * byte in the array is ORed in at i*8 bits, so the caller passes exactly the 4 bytes that were
     * written.
     */
    private static int bytesToInt(byte[] b) {
        if (null == b || b.length < 4) {
            return -1;
        }
        int n = 0;
        for (int i = 0; i < b.length; i++) {
            n |= (b[i] & 0xff) << (i * 8);
        }
        return n;
    }

    /**
     * Same little-endian decoding for 8 bytes; null or a short array yields 0, so an unset long
     * can't be told from a stored 0.
     */
    private static long bytesToLong(byte[] b) {
        if (null == b || b.length < 8) {
            return 0;
        }
        long n = 0;
        for (int i = 0; i < b.length; i++) {
            n |= (long) (b[i] & 0xff) << (i * 8);
        }
        return n;
    }

    /**
     * Reads an int stored by writePhoneFile(String, int); a missing file gives -1 through
     * bytesToInt.
     */
    public static int readIntPhoneFile(String fileName) {
        byte[] buff = readPhoneFile(fileName);
        return bytesToInt(buff);
    }

    public static long readLongPhoneFile(String fileName) {
        byte[] buff = readPhoneFile(fileName);
        return bytesToLong(buff);
    }

    /**
     * Decodes with the platform default charset; a failed read gives "" rather than null.
     */
    public static String readStringPhoneFile(String fileName) {
        byte[] buff = readPhoneFile(fileName);
        if (null != buff) {
            return new String(buff);
        }
        return "";
    }

    /**
     * Reads a whole file from the app-private files directory through openFileInput. Null is
     * returned for a null name or when opening fails; the exception message is only logged.
     */
    public static byte[] readPhoneFile(String fileName) {
        Log.v(TAG, "read data from file " + fileName);
        if (null == fileName) {
            return null;
        }
        byte[] buff = null;
        FileInputStream fi = null;

        try {
            fi = PhoneBookUtils.APPLICATION_CONTEXT.openFileInput(fileName);
            buff = new byte[fi.available()];
            fi.read(buff);
        } catch (Exception ex) {
            Log.w(DEBUG_TAG, ex.getMessage());
        } finally {
            if (null != fi) {
                try {
                    fi.close();
                } catch (IOException e) {
                }
            }
        }
        return buff;
    }

    /**
     * Writes a framed, byte-wise scrambled record: a 4-byte little-endian length, then the marker
     * byte 0xA1, then each data byte XORed with 0xA1. The caller's array is scrambled in place.
     * Inputs shorter than 2 bytes are rejected. With append set, several records can follow each
     * other in one file.
     */
    public static boolean writeSDFileEncrpte(File file, byte[] data, boolean append) throws IOException {
        if (null == file || null == data || data.length < 2) {
            return false;
        }

        if (!file.exists()) {
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        if (!file.canWrite()) {
            return false;
        }

        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (data[i] ^ 0x000000A1);
        }

        FileOutputStream fo = new FileOutputStream(file, append);
        try {
            byte[] xxx = intToBytes(data.length);
            fo.write(xxx, 0, 4);
            // Reuses the length buffer to emit the single 0xA1 marker byte after the 4 length
            // bytes, so the 5-byte header is length then marker.
            xxx[0] = (byte) 0xA1;
            fo.write(xxx, 0, 1);
            fo.write(data);
            fo.flush();
        } finally {
            fo.close();
        }
        return true;
    }

    public static boolean writeFile(String fileName, byte[] data) {
        return writeFile(fileName, data, false);
    }

    /**
     * Creates missing parent directories and the file, then writes data. Returns false for null
     * data, an unwritable file or any exception, such as a path with no parent.
     */
    public static boolean writeFile(String fileName, byte[] data, boolean append) {
        File file = new File(fileName);
        if (null == data) {
            return false;
        }
        Log.d(TAG, "write file name = " + file.getPath());
        FileOutputStream fo = null;
        try {
            // The do/while(false) only groups the steps; the early return inside still runs the
            // finally block that closes the stream.
            do {
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                if (!file.canWrite()) {
                    return false;
                }
                fo = new FileOutputStream(file, append);
                fo.write(data);
                fo.flush();
            } while (false);
        } catch (Exception ex) {
            Log.w(TAG, "writeFile error ", ex.getMessage());
            return false;
        } finally {
            try {
                if (null != fo) {
                    fo.close();
                }
            } catch (Exception ex) {
            }
        }
        return true;
    }

    public static int readIntFromFile(String fileName) {
        byte[] buff = readFile(fileName);
        return bytesToInt(buff);
    }

    /**
     * The result of writeFile is discarded, so this always reports true; writeStringToFile does
     * the same.
     */
    public static boolean writeIntToFile(String fileName, int value) {
        byte[] buff = intToBytes(value);
        writeFile(fileName, buff);
        return true;
    }

    public static String readStringFromFile(String fileName) {
        byte[] buff = readFile(fileName);
        if (null != buff) {
            return new String(buff);
        }
        return "";
    }

    public static boolean writeStringToFile(String fileName, String value) {
        if (null == value) {
            return false;
        }
        // getBytes uses the platform default charset, matching the new String(buff) decoding in
        // readStringFromFile.
        writeFile(fileName, value.getBytes());
        return true;
    }

    /**
     * Returns true if the file exists and can be read, false otherwise.
     */
    public static boolean checkFileReadable(String fileName) {
        try {
            File file = new File(fileName);
            return file.exists() && file.canRead();
        } catch (Exception ex) {
            return false;
        }
    }

    public static byte[] readFile(String fileName) {
        File file = new File(fileName);
        if (!file.exists()) {
            return null;
        }
        return readFile(file);
    }

    /**
     * Reads a whole file at an absolute path. Null is returned for a null or missing file, or when
     * opening fails; the exception is only logged.
     */
    public static byte[] readFile(File file) {
        if (null == file) {
            return null;
        }

        if (!file.exists()) {
            return null;
        }
        byte[] buff = null;
        FileInputStream fi = null;

        try {
            fi = new FileInputStream(file);
            buff = new byte[fi.available()];
            fi.read(buff);
        } catch (Exception ex) {
            Log.w(DEBUG_TAG, ex.getMessage());
        } finally {
            if (null != fi) {
                try {
                    fi.close();
                } catch (IOException e) {
                    Log.w(DEBUG_TAG, e.getMessage());
                }
            }
        }
        return buff;
    }

    /**
     * Unlike writeFile, IO failures while creating or writing are thrown to the caller instead of
     * being turned into false.
     */
    public static boolean writeSDFile(File file, byte[] data, boolean append) throws IOException {
        if (null == file || null == data) {
            return false;
        }
        Log.d(TAG, "writeSDFile file name =" + file.getPath());
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        if (!file.canWrite()) {
            return false;
        }

        FileOutputStream fo = new FileOutputStream(file, append);
        try {
            fo.write(data);
            fo.flush();
        } finally {
            fo.close();
        }
        return true;
    }

    public static boolean writePhoneFile(String fileName, int value) {
        byte[] buff = intToBytes(value);
        return writePhoneFile(fileName, buff);
    }

    public static boolean writePhoneFile(String fileName, long value) {
        byte[] buff = longToBytes(value);
        return writePhoneFile(fileName, buff);
    }

    public static boolean writePhoneFile(String fileName, String value) {
        return writePhoneFile(fileName, value.getBytes());
    }

    /**
     * Writes into the app-private files directory with MODE_PRIVATE, which replaces any earlier
     * contents. Both exception branches log and return false; the stream is closed in finally
     * either way.
     */
    public static boolean writePhoneFile(String fileName, byte[] data) {
        if (null == fileName || null == data) {
            return false;
        }
        Log.v(TAG, "writePhoneFile file name =" + fileName);
        OutputStream outstr = null;
        try {
            outstr = PhoneBookUtils.APPLICATION_CONTEXT.openFileOutput(fileName, Context.MODE_PRIVATE);
            outstr.write(data);
        } catch (FileNotFoundException e) {
            Log.w(DEBUG_TAG, "FileNotFoundException + " + e.getMessage());
            return false;
        } catch (Exception e) {
            Log.w(DEBUG_TAG, "IOException + " + e.getMessage());
            return false;
        } finally {
            if (outstr != null) {
                try {
                    outstr.close();
                } catch (IOException e) {
                }
            }
        }
        return true;
    }

    public static boolean isFileExist(String fileName) {
        File file = new File(fileName);
        return file.exists();
    }

    /**
     * True only for an existing directory with at least one entry; list() is called twice and both
     * results must be non-empty.
     */
    public static boolean isFolderValid(String fileName) {
        File file = new File(fileName);
        return file.isDirectory() && file.exists() && (null != file.list() && file.list().length > 0);
    }

    /**
     * Returns true when the file already exists or was just created. Missing parent directories
     * are created first so createNewFile doesn't fail on them.
     */
    public static boolean checkAndCreadFile(File file) throws IOException {
        boolean ret = true;
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            ret = file.createNewFile();
        }
        return ret;
    }

    /**
     * fileName is resolved under the internal files directory; false means it was absent or
     * couldn't be deleted.
     */
    public static boolean deleteResFile(String fileName) {
        String file = FileUtil.getDataDirPath() + fileName;
        boolean ret = false;
        File f = new File(file);
        if (f.exists()) {
            ret = f.delete();
        }
        return ret;
    }

    /**
     * Copies asset resNane to the absolute path respath. An existing file is kept unless overWrite
     * is set, and respath is then returned without copying. Null is returned on any failure;
     * otherwise the result is respath.
     */
    public static String copyAssetsFileTo(String respath, String resNane, boolean overWrite) {
        Context context = PhoneBookUtils.APPLICATION_CONTEXT;
        FileOutputStream outFile = null;
        InputStream localInputStream = null;
        try {
            File out = new File(respath);
            if (!out.exists()) {
                out.getParentFile().mkdirs();
            }
            if (!out.exists() || overWrite) {
                if (overWrite) {
                    out.delete();
                    out = new File(respath);
                }

                localInputStream = context.getResources().getAssets().open(resNane, AssetManager.ACCESS_STREAMING);
                // The asset is read into one available()-sized buffer in a single read, then
                // written in one call.
                byte[] arrayOfByte = new byte[localInputStream.available()];
                localInputStream.read(arrayOfByte, 0, localInputStream.available());
                // The input is closed and nulled before writing, so the finally block doesn't
                // close it again.
                localInputStream.close();
                localInputStream = null;
                outFile = new FileOutputStream(out);
                outFile.write(arrayOfByte);
            } else {
                return respath;
            }
        } catch (Exception localIOException) {
            Log.w("IO", "copyAssetsFileTo fail", resNane, localIOException.getMessage());
            return null;
        } finally {
            try {
                if (null != localInputStream) {
                    localInputStream.close();
                }
                if (null != outFile) {
                    outFile.close();
                }
            } catch (Exception e) {
                Log.w("gyz", e);
            }
        }

        return respath;
    }

    /**
     * Same copy as the other overload, but respath is resolved under the internal files directory.
     * The returned value is the caller's relative respath, not the resolved absolute path.
     */
    public static String copyAssetsFileTo(Context context, String respath, String resNane, boolean overWrite) {
        String str1 = getDataFilesPath(respath);
        FileOutputStream outFile = null;
        InputStream localInputStream = null;
        try {
            File out = new File(str1);
            if (!out.exists()) {
                out.getParentFile().mkdirs();
            }
            if (!out.exists() || overWrite) {
                if (overWrite) {
                    out.delete();
                    out = new File(str1);
                }

                Log.d("FileUtil", resNane);
                localInputStream = context.getResources().getAssets().open(resNane, AssetManager.ACCESS_STREAMING);
                byte[] arrayOfByte = new byte[localInputStream.available()];
                localInputStream.read(arrayOfByte, 0, localInputStream.available());
                localInputStream.close();
                localInputStream = null;
                outFile = new FileOutputStream(out);
                outFile.write(arrayOfByte);
            } else {
                return respath;
            }
        } catch (Exception localIOException) {
            Log.w("IO", "copyAssetsFileTo fail", resNane, localIOException.getMessage());
            return null;
        } finally {
            try {
                if (null != localInputStream) {
                    localInputStream.close();
                }
                if (null != outFile) {
                    outFile.close();
                }
            } catch (Exception e) {
                Log.w("gyz", e);
            }
        }

        return respath;
    }

    /**
     * Copies an asset to a file of the same relative name under the internal files directory.
     */
    public static String copyAssetsFileName(Context context, String paramString, boolean overWrite) {
        return copyAssetsFileTo(context, paramString, paramString, overWrite);
    }

    /**
     * Copies source to target through FileChannel.transferTo, creating target's parent directories
     * and the file when missing. Opening target with FileOutputStream truncates any old contents.
     * Blank names are rejected, and any failure is logged and gives false.
     */
    public static boolean copyFile(String source, String target) {
        if (StringUtils.isBlank(source)|| StringUtils.isBlank(target)) {
            return false;
        }

        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        FileInputStream inputStream = null;
        FileOutputStream output = null;
        try {
            File targetFile = new File(target);
            if (!targetFile.exists()) {
                targetFile.getParentFile().mkdirs();
                targetFile.createNewFile();
            }

            inputStream = new FileInputStream(source);
            inputChannel = inputStream.getChannel();
            targetFile = new File(target);
            output = new FileOutputStream(targetFile);
            outputChannel = output.getChannel();
            inputChannel.transferTo(0, inputChannel.size(), outputChannel);

            return true;
        } catch (Throwable t) {
            Log.w("log", t);
        } finally {
            try {
                if (null != inputChannel) {
                    inputChannel.close();
                }
                if (null != inputStream) {
                    inputStream.close();
                }
                if (null != outputChannel) {
                    outputChannel.close();
                }
                if (null != output) {
                    output.close();
                }
            } catch (Exception e) {
                Log.w("log", e);
            }
        }

        return false;
    }

    /**
     * A null path or an error gives 0, and a missing file also gives 0 because File.length does.
     * The long length is cast to int.
     */
    public static int getFileSize(String filePath) {
        if (null == filePath) {
            return 0;
        }
        long size = 0;
        try {
            size = new File(filePath).length();
        } catch (Throwable t) {
            Log.w("log", t);
        }

        return (int) size;
    }

    /**
     * Streams sfilePath through a repeating XOR with KEYVALUE into dfilePath. The key position
     * carries over between 1024-byte chunks, so the output doesn't depend on how reads split the
     * file. On failure the partly written destination is deleted and false is returned.
     */
    public static boolean encryptFile(String sfilePath, String dfilePath) {
        FileInputStream in = null;
        FileOutputStream out  = null;
        try {
            in = new FileInputStream(sfilePath);
            File targetFile = new File(dfilePath);
            if (!targetFile.exists()) {
                targetFile.getParentFile().mkdirs();
                targetFile.createNewFile();
            }

            out  = new FileOutputStream(targetFile);

            int size = KEYVALUE.length;
            byte[] buffer = new byte[BUFFERLEN];
            int keyIndex = 0;
            int len;

            while ((len = in.read(buffer)) != -1) {
                for (int i = 0; i < len; i++) {
                    // Byte n of the file is XORed with KEYVALUE[n % 11], so bytes 0 and 11 use the
                    // same key byte.
                    buffer[i] ^= KEYVALUE[keyIndex];
                    keyIndex++;
                    if (keyIndex == size) {
                        keyIndex = 0;
                    }
                }
                out.write(buffer, 0, len);
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            deleteFile(dfilePath);
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex2) {
                    Log.w("FileUtil", ex2);
                }
            }

            if (out  != null) {
                try {
                    out.close();
                } catch (IOException ex2) {
                    Log.w("FileUtil", ex2);
                }
            }
        }
    }

    /**
     * Applies the same repeating XOR as encryptFile, which is its own inverse, so decrypting an
     * encrypted file with the same key restores the original bytes.
     */
    public static boolean decryptFile(String sfilePath, String dfilePath) {

        FileInputStream in = null;
        FileOutputStream out  = null;
        try {
            in = new FileInputStream(sfilePath);
            File targetFile = new File(dfilePath);
            if (!targetFile.exists()) {
                targetFile.getParentFile().mkdirs();
                targetFile.createNewFile();
            }

            out  = new FileOutputStream(targetFile);

            int keySize = KEYVALUE.length;
            byte[] buff = new byte[BUFFERLEN];
            int keyIndex = 0;
            int len;

            while ((len = in.read(buff)) != -1) {
                int i = 0;
                for (i = 0; i < len; i++) {
                    buff[i] ^= KEYVALUE[keyIndex];
                    keyIndex++;
                    if (keyIndex == keySize) {
                        keyIndex = 0;
                    }
                }
                out.write(buff, 0, len);
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            deleteFile(dfilePath);
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    Log.w("FileUtil", ex);
                }
            }

            if (out  != null) {
                try {

                    out.close();
                } catch (IOException ex) {
                    Log.w("FileUtil", ex);
                }
            }
        }
    }

    /**
     * Recursively copies a directory tree, creating destination directories as needed. The first
     * failed file or sub-directory stops the copy and returns false, and anything copied so far
     * stays in place.
     */
    public static boolean copyDir(String sourceDirName, String destDirName) {
        File sourceDir = new File(sourceDirName);
        if (!sourceDir.exists() || !sourceDir.isDirectory()) {
            return false;
        }

        File targetFile = new File(destDirName);
        if (!targetFile.exists() || !targetFile.isDirectory()) {
            targetFile.mkdirs();
        }

        String[] files = sourceDir.list();
        String file = null;
        if (null != files) {
            for (int i = 0; i < files.length; i++) {
                file = files[i];
                File subSourceFile = new File(sourceDir, file);
                File subDestFile = new File(targetFile, file);
                String subDestFileName = subDestFile.getAbsolutePath();
                String subSourceFileName = subSourceFile.getAbsolutePath();
                if (subSourceFile.isDirectory()) {
                    if (!copyDir(subSourceFileName, subDestFileName)) {
                        return false;
                    }
                } else {
                    if (!copyFile(subSourceFileName, subDestFileName)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Deletes a directory tree depth-first and ignores failures on children. The result is only
     * whether the top directory itself was removed. A plain file is not deleted and gives false.
     */
    public static boolean delDir(File target) {
        if (!target.exists()) {
            return false;
        }

        if (target.isDirectory()) {
            String[] children = target.list();
            if (null != children) {
                for (String child : children) {
                    File file = new File(target, child);
                    if (file.isDirectory()) {
                        delDir(file);
                    } else {
                        file.delete();
                    }
                }
            }
            return target.delete();
        }

        return false;
    }

    /**
     * Empties a directory but keeps the directory itself. Only when list() returns null is the
     * target itself deleted.
     */
    public static void cleanDir(File target) {
        if (!target.exists()) {
            return;
        }

        if (target.isDirectory()) {
            String[] children = target.list();
            if (null != children) {
                File file = null;
                for (String child : children) {
                    file = new File(target, child);
                    if (file.isDirectory()) {
                        delDir(file);
                    } else {
                        file.delete();
                    }
                }
            } else {
                target.delete();
            }
        }
    }

    public static boolean deleteFile(String filePath) {
        if (null == filePath) {
            return false;
        }

        try {
            File file = new File(filePath);
            return file.delete();
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * fileName is resolved against the context's files directory; exceptions become false.
     */
    public static boolean deleteFileByName(String fileName) {
        String datafilepath = PhoneBookUtils.APPLICATION_CONTEXT.getFilesDir().getPath() + "/" + fileName;
        Log.d("gray", "deletFile path= " + datafilepath);

        try {
            File file = new File(datafilepath);
            return file.delete();
        } catch (Exception ex) {
            Log.d("gray", "Excepiton msg =", ex.getMessage());
            return false;
        }
    }

    /**
     * Runs chmod with 705 when show is set, otherwise 604, and waits for it to finish. The process
     * exit code is not checked, so true only means the command ran without throwing; the process
     * is destroyed in finally.
     */
    public static boolean changeMode(File file, boolean show) {
        if (file == null) {
            return false;
        }
        Process p = null;

        try {
            // Pass the path as its own argument so it is never parsed by a shell
            String[] command = {"chmod", show ? "705" : "604", file.getAbsolutePath()};
            p = Runtime.getRuntime().exec(command);
            p.waitFor();
            return true;
        } catch (Exception e) {
            Log.w("gyz", e);
            return false;
        } finally {
            if (null != p) {
                p.destroy();
            }
        }
    }

    /**
     * Free bytes on the data partition: available blocks times block size, for example 1000 blocks
     * of 4096 bytes give 4096000. getPath compares a requested fileSize against this value.
     */
    public static long getAvailablePhoneStore() {
        File path = Environment.getDataDirectory();
        long availableLongSize = 0;
        if (null != path) {
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            availableLongSize = availableBlocks * blockSize;
        }
        Log.d("store", "phone available store size:" + availableLongSize);
        return availableLongSize;
    }

    /**
     * Ensures a directory exists at dir. A plain file already at that path is deleted first so
     * mkdirs can create the directory there.
     */
    public static boolean createDir(String dir) {
        File f = new File(dir);
        if (f.exists() && f.isDirectory()) {
            return true;
        }
        if (f.exists()) {
            f.delete();
        }
        return f.mkdirs();
    }

    public static void createPath(String path) {
        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }
    }

    /**
     * Moves only regular files, creating the destination's parent directories first. The outcome
     * is whatever File.renameTo reports.
     */
    public static boolean moveFile(String oldPath, String newPath) {
        File oldFile = new File(oldPath);
        if (!oldFile.exists() || !oldFile.isFile()) {
            return false;
        }

        File newFile = new File(newPath);
        File parent = newFile.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }
        return oldFile.renameTo(newFile);
    }

    /**
     * Any stored int above 0 counts as enabled; a missing file reads as -1 and so counts as
     * disabled.
     */
    public static boolean isSwitchEnable(String switchName) {
        return (readIntPhoneFile(switchName) > 0);
    }

    /**
     * A negative result, such as -1 for a missing file, returns defValue. Otherwise 0 means off
     * and anything above 0 means on.
     */
    public static boolean isSwitchEnable(String switchName, boolean defValue) {
        int ret = readIntPhoneFile(switchName);
        if (ret < 0) {
            return defValue;
        } else {
            return (0 < ret);
        }

    }

    /**
     * Stores 1 or 0 as a 4-byte little-endian int in an app-private file named after the switch.
     */
    public static void setSwitchEnable(String switchName, boolean enable) {
        writePhoneFile(switchName, enable ? 1 : 0);
    }

    public static String getInCallScreenDir() {
        String dir = null;
        dir = getRootSubDirPath("imgs");
        return dir;
    }

    /**
     * Appends the formatted name to the "imgs" sub-directory, so index 7 gives
     * "<root>/imgs/incall07.jpg".
     */
    public static String getInCallScreenPath(int index) {
        String path = getInCallScreenDir();
        path += String.format(IN_CALL_SCREEN, index);
        return path;
    }

    /**
     * Unlike getInCallScreenDir, this creates the directory before returning its path.
     */
    public static String getWallpaperDir() {
        String path = getRootSubDirPath("wallpaper");
        createDir(path);
        return path;
    }

    /**
     * Resolves a Uri to a file path: content Uris go through a query for the _data column, file
     * Uris return their path, and any other scheme gives null.
     */
    public static String getPath(final Context context, final Uri uri) {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        // File
        else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Returns the _data value from the first row, or null when the query gives no cursor or no
     * rows. The cursor is closed in every case; getColumnIndexOrThrow throws if the provider has
     * no such column.
     */
    private static String getDataColumn(Context context, Uri uri, String selection,
                                        String[] selectionArgs) {

        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {
                column
        };

        try {
            cursor = context.getContentResolver()
                    .query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Updates the cache before writing, so getValue returns the new value in this process even if
     * the file write fails. The result is only the outcome of the file write.
     */
    public static boolean putValue(String key, String value) {
        try {
            sKVMap.put(key, value);
            return writeFile(getExternalConfFilePath(key), value.getBytes());
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Serves from the cache when possible, otherwise loads the file and caches it. A missing file
     * makes readFile return null, and the resulting exception is turned into a null return.
     */
    public static String getValue(String key) {
        try {
            if (null != sKVMap.get(key)) {
                return sKVMap.get(key);
            }
            String filePath = getExternalConfFilePath(key);
            byte[] valueArray = readFile(filePath);
            String value = new String(valueArray);
            sKVMap.put(key, value);
            return value;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * The file name is the md5Signature of the key, placed in the root "conf" sub-directory. Null
     * is returned when either step gives nothing.
     */
    public static String getExternalConfFilePath(String key) {
        String fileName = PhoneBookUtils.md5Signature(key);
        if (null == fileName) {
            return null;
        }

        String prefFilePath = getRootSubDirPath("conf");
        if (TextUtils.isEmpty(prefFilePath)) {
            return null;
        }

        return prefFilePath + fileName;
    }

    /**
     * getDataDirPath already ends in "/", so the result has two slashes before "temp".
     */
    public static String getTempPath() {
        StringBuilder sb = new StringBuilder(getDataDirPath())
                .append("/temp");
        return sb.toString();
    }

    /**
     * Case-insensitive match on a fixed list of video file extensions.
     */
    public static boolean isVideo(String fileName) {
        if (null == fileName) {
            return false;
        }

        fileName = fileName.toLowerCase();

        return fileName.endsWith(".mov") || fileName.endsWith(".mp4") || fileName.endsWith(".avi") || fileName.endsWith(".wmv")
                || fileName.endsWith(".rmvb") || fileName.endsWith(".3gp") || fileName.endsWith(".m4v") || fileName.endsWith(".rm")
                || fileName.endsWith(".mpg") || fileName.endsWith(".mkv") || fileName.endsWith(".f4v") || fileName.endsWith(".asf")
                || fileName.endsWith(".asx") || fileName.endsWith(".mpeg") || fileName.endsWith(".mpe") || fileName.endsWith(".dat")
                || fileName.endsWith(".vob") || fileName.endsWith(".flv");
    }
}
