/*
 * Manages data files kept in the app's private files directory, each beginning with a 24-byte
 * header whose timestamp and MD5 are parsed into VersionInfo to report the local version. Most
 * get*Info methods first ensure the file exists by copying it from assets, then parse the header.
 * downloadFile fetches a replacement over HTTP, verifies the header MD5 against the payload, and
 * either stores the whole body or keeps the header in the files directory and writes the payload
 * to the database directory. The copy methods extract an asset-backed file's payload into the
 * database directory, and refreshAssetFile forces a recopy from assets when the asset header
 * carries a newer timestamp.
 */
package unnamed;

import android.content.Context;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class LocationFileHelper {
    /**
     * Singleton holder, created lazily by getInstance.
     */
    private static LocationFileHelper instance = null;
    /**
     * Static and assigned by the constructor, so every method of the single instance reads the
     * context captured at construction time.
     */
    private static Context mContext;
    /**
     * Double-checked creation: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the outer test from each building one.
     */
    public static LocationFileHelper getInstance() {
        if (instance == null) {
            synchronized (LocationFileHelper.class) {
                if (instance == null) {
                    instance = new LocationFileHelper();
                }
            }
        }
        return instance;
    }
    /**
     * Reads PhoneBookUtils.APPLICATION_CONTEXT once, so a later change to that field is not seen
     * by this helper.
     */
    LocationFileHelper(){
        mContext = PhoneBookUtils.APPLICATION_CONTEXT;
    }
    /**
     * Returns null when the asset copy step returns null; otherwise parses the header of the local
     * copy. The same pattern is used for nldb, hmt, model and simhash files.
     */
    public VersionInfo getSubNldbInfo() {
        if (FileUtil.copyAssetsFileName(mContext, "subnldb.sdb", false) != null) {
            return readInfoFromFile("subnldb.sdb");
        }
        return null;
    }
    /**
     * Does not copy from assets first. A missing file still yields a VersionInfo from
     * readInfoFromFile with md5 null and time 0, which the time test replaces with a placeholder,
     * so the version request always carries an entry for this file.
     */
    public VersionInfo getTop5wInterceptInfo() {
        VersionInfo info = readInfoFromFile("tmpintercept.dat");
        if (info == null || StringUtils.isTrimmedEmpty(info.md5) || info.time == 0) {
            info = createEmptyInfo("tmpintercept.dat");
        }
        return info;
    }
    public VersionInfo getNldbInfo() {
        if (FileUtil.copyAssetsFileName(mContext, "nldb.sdb", false) != null) {
            return readInfoFromFile("nldb.sdb");
        }
        return null;
    }
    public VersionInfo getYdInfo() {
        if (FileUtil.copyAssetsFileName(mContext, "hmt.dat", false) != null) {
            return readInfoFromFile("hmt.dat");
        }
        return null;
    }
    /**
     * Parses the same header from the bundled asset instead of the local file; any failure is
     * logged and yields null, which refreshAssetFile treats as the asset not being newer.
     */
    private VersionInfo readInfoFromAssets(String fileName) {
        InputStream in = null;
        try {
            in = mContext.getResources().getAssets().open(fileName, 2);
            VersionInfo info = new VersionInfo();
            byte[] dataBlock = new byte[24];
            in.read(dataBlock, 0, 24);
            in.close();
            byte[] md5Data = new byte[16];
            // Bytes 8 to 23 are the digest, turned into a hex string.
            System.arraycopy(dataBlock, 8, md5Data, 0, 16);
            info.md5 = StringUtils.bytesToHex(md5Data);
            byte[] timeData = new byte[4];
            System.arraycopy(dataBlock, 4, timeData, 0, 4);
            // Each byte is masked to 0..255 before shifting to stop sign extension; e.g. header
            // bytes 4..7 of 01 02 00 00 give 0x0201 = 513.
            info.time = ((timeData[0] & 255) | ((timeData[1] & 255) << 8) | ((timeData[2] & 255) << 16) | ((timeData[3] & 255) << 24));
            return info;
        } catch (Throwable th2) {
            Log.w("LocationFileHelper", th2);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable th3) {
                    Log.d("LocationFileHelper", th3.toString());
                }
            }
        }

        return null;
    }
    public VersionInfo getModelInfo() {
        if (FileUtil.copyAssetsFileName(mContext, "model.dat", false) != null) {
            return readInfoFromFile("model.dat");
        }
        return null;
    }

    public VersionInfo getSimhashInfo() {
        if (FileUtil.copyAssetsFileName(mContext, "simhash_white_all.dat", false) != null) {
            return readInfoFromFile("simhash_white_all.dat");
        }
        return null;
    }

    /**
     * For tmpintercept.dat sets md5 to "" and time to 0; for any other name it returns a
     * VersionInfo with md5 null and time 0.
     */
    private VersionInfo createEmptyInfo(String fileName) {
        VersionInfo info = null;
        try {
            info = new VersionInfo();
            if (StringUtils.equals("tmpintercept.dat", fileName)) {
                info.md5 = "";
                info.time = 0;
            }
        } catch (Throwable th) {
        }
        return info;
    }

    // The 24-byte header holds a little-endian timestamp at offset 4 and the MD5 digest at offset 8.
    private VersionInfo readInfoFromFile(String fileName) {
        // Failures are swallowed and the VersionInfo created before them is still returned,
        // holding only the fields set so far; a missing file therefore gives md5 null and time 0
        // rather than null.
        VersionInfo info = null;
        try {
            info = new VersionInfo();
            FileInputStream in = mContext.openFileInput(fileName);
            byte[] dataBlock = new byte[24];
            in.read(dataBlock, 0, 24);
            in.close();
            byte[] md5Data = new byte[16];
            System.arraycopy(dataBlock, 8, md5Data, 0, 16);
            info.md5 = StringUtils.bytesToHex(md5Data);
            byte[] timeData = new byte[4];
            System.arraycopy(dataBlock, 4, timeData, 0, 4);
            info.time = ((timeData[0] & 255) | ((timeData[1] & 255) << 8) | ((timeData[2] & 255) << 16) | ((timeData[3] & 255) << 24));
        } catch (Throwable th) {
        }
        return info;
    }

    /**
     * Returns true only if the status is 200, the body is non-empty, its MD5 check passes and
     * every write completes. When dbFileName is null the whole body is written to srcFileName;
     * otherwise the header and payload are split between the two files.
     */
    private boolean downloadFile(String url, String srcFileName, String dbFileName) {
        HttpUtil httpUtil = HttpUtilPool.getInstance().acquireHttpUtil(url);
        if (httpUtil == null) {
            return false;
        }
        byte[] data = null;

        FileOutputStream fs;
        try {
            httpUtil.open();
            // Any other status leaves data null, which the empty test below turns into false.
            if (HttpURLConnection.HTTP_OK == httpUtil.getResposeCode()) {
                data = httpUtil.getResponse();
            }
        } catch (Exception e) {
            return false;
        } finally {
            // Runs on every path, including the early return from the catch, so the pooled
            // HttpUtil is always handed back.
            HttpUtilPool.getInstance().releaseHttpUtil(httpUtil);
        }
        try {
            if (data == null || data.length == 0) {
                Log.w("LocationFileHelper", "updateFile data.length == 0" + url);
                return false;
            }
            // checkMd52 copies bytes 8 to 23, so a body shorter than 24 bytes throws there; the
            // catch below then returns false.
            if (!checkMd52(data)) {
                Log.w("LocationFileHelper", "updateFile checkMd5(data) false" + url);
                return false;
            }
            File dBDir;
            if (dbFileName != null) {
                // Keep only the header in the data file and write the payload to the database directory.
                fs = mContext.openFileOutput(srcFileName, 0);
                fs.write(data, 0, 24);
                fs.flush();
                fs.close();

                String dbFilePath = FileUtil.getDBDirPath() + dbFileName;
                dBDir = new File(FileUtil.getDBDirPath());
                // mkdir makes only the last directory level and its result is not read; if the
                // directory still cannot be used, the FileOutputStream below throws and the method
                // returns false.
                if (!dBDir.exists()) {
                    dBDir.mkdir();
                }
                fs = new FileOutputStream(dbFilePath);
                // Writes everything after the header; e.g. a 1024-byte body puts 1000 bytes in the
                // database file.
                fs.write(data, 24, data.length - 24);
                fs.flush();
                fs.close();
            } else {
                fs = mContext.openFileOutput(srcFileName, 0);
                fs.write(data, 0, data.length);
                fs.flush();
                fs.close();
            }
            return true;
        } catch (Throwable th2) {
            Log.d("LocationFileHelper", th2.toString());
        }
        return false;
    }

    /**
     * nldb.sdb is stored whole, and on success the location data is reloaded so lookups read the
     * new file.
     */
    public void updateNldbFile(String url) {
        if (downloadFile(url, "nldb.sdb", null)) {
            Log.d("LocationFileHelper", "updateNLDBFile ok");
            TelLocationFinder.getInstance().loadLocationData(mContext);
        }
    }

    /**
     * Passes forceUpdate to the asset copy, then writes every byte after the 24-byte header to
     * subnldb.db in the database directory. available() is used as the file length; e.g. a
     * 5024-byte file gives a 5000-byte payload. Errors are logged and otherwise ignored.
     */
    public void copySubNldbFile(boolean forceUpdate) {
        if (FileUtil.copyAssetsFileName(mContext, "subnldb.sdb", forceUpdate) != null) {
            try {
                FileInputStream in = mContext.openFileInput("subnldb.sdb");
                int length = in.available() - 24;
                in.skip(24);
                byte[] b = new byte[length];
                in.read(b, 0, length);
                in.close();
                String recordFilePath = FileUtil.getDBDirPath() + "subnldb.db";
                File dBDir = new File(FileUtil.getDBDirPath());
                if (!dBDir.exists()) {
                    dBDir.mkdir();
                }
                FileOutputStream fs = new FileOutputStream(recordFilePath);
                fs.write(b, 0, b.length);
                fs.close();
            } catch (Throwable th) {
                Log.d("LocationFileHelper", th.toString());
            }
        }
    }

    /**
     * Same steps as copySubNldbFile, taking hmt.dat and writing its payload to hmt.db.
     */
    public void copyYdFile(boolean forceUpdate) {
        if (FileUtil.copyAssetsFileName(mContext, "hmt.dat", forceUpdate) != null) {
            try {
                FileInputStream in = mContext.openFileInput("hmt.dat");
                int length = in.available() - 24;
                in.skip(24);
                byte[] b = new byte[length];
                in.read(b, 0, length);
                in.close();
                String recordFilePath = FileUtil.getDBDirPath() + "hmt.db";
                File dBDir = new File(FileUtil.getDBDirPath());
                if (!dBDir.exists()) {
                    dBDir.mkdir();
                }
                FileOutputStream fs = new FileOutputStream(recordFilePath);
                fs.write(b, 0, b.length);
                fs.close();
            } catch (Throwable th) {
                Log.d("LocationFileHelper", th.toString());
            }
        }
    }

    /**
     * Keeps the header in hmt.dat, where getYdInfo reads the version, and the payload in hmt.db.
     */
    public void updateYdFile(String url) {
        if (downloadFile(url, "hmt.dat", "hmt.db")) {
            Log.d("LocationFileHelper", "updateYDFile ok");
        }
    }

    /**
     * Splits the download into subnldb.sdb, read by getSubNldbInfo, and subnldb.db; the return
     * value is the download result.
     */
    public boolean updateSubNldbFile(String url) {
        if (!downloadFile(url, "subnldb.sdb", "subnldb.db")) {
            return false;
        }
        Log.d("LocationFileHelper", "updateSubNLDBFile ok");
        return true;
    }

    /**
     * Keeps the header in tmpintercept.dat, which getTop5wInterceptInfo reads, and the payload in
     * topintercept5w.db.
     */
    public boolean updateTop5wInterceptFile(String url) {
        if (!downloadFile(url, "tmpintercept.dat", "topintercept5w.db")) {
            return false;
        }
        Log.d("LocationFileHelper", "getTop5wInterceptConfigInfo updateTop5wInterceptFile ok");
        return true;
    }

    /**
     * Stores the whole body in model.dat, so the header and data stay in one file.
     */
    public boolean updateModelFile(String url) {
        if (!downloadFile(url, "model.dat", null)) {
            return false;
        }
        Log.d("LocationFileHelper", "updateSPFile ok");
        return true;

    }

    /**
     * Stores the whole body in simhash_white_all.dat, header included.
     */
    public boolean updateSimhashFile(String url) {
        if (!downloadFile(url, "simhash_white_all.dat", null)) {
            return false;
        }
        Log.d("LocationFileHelper", "updateSP2File ok");
        return true;
    }

    /**
     * Forces a recopy only when the local file exists and the asset header has a strictly newer
     * timestamp; e.g. local time 100 and asset time 120 force it, while equal times or an
     * unreadable asset do not. When the file is absent need is false, and the copy call is still
     * made with false.
     */
    public void refreshAssetFile(String fileName) {
        File file = new File(FileUtil.getDataFilesPath(fileName));
        boolean need = true;
        if (file.exists()) {
            VersionInfo nldbInfo = readInfoFromFile(fileName);
            if (nldbInfo != null) {
                VersionInfo assetInfo = readInfoFromAssets(fileName);
                if (assetInfo == null || nldbInfo.time >= assetInfo.time) {
                    need = false;
                }
            }
        } else {
            need = false;
        }
        FileUtil.copyAssetsFileName(PhoneBookUtils.APPLICATION_CONTEXT, fileName, need);
    }

    /**
     * Compares the lowercased hex of header bytes 8 to 23 with the digest Md5Util.md5Range
     * computes from a stream over the content; a null digest or any mismatch returns false.
     * Content must be at least 24 bytes or the arraycopy throws.
     */
    public boolean checkMd52(byte[] content) {
        byte[] md5Date = new byte[16];
        System.arraycopy(content, 8, md5Date, 0, 16);
        String md5 = StringUtils.bytesToHex(md5Date);
        InputStream is = new ByteArrayInputStream(content);
        String digest = Md5Util.md5Range(is, content.length - 24, 24, content.length - 24);
        try {
            is.close();
        } catch (IOException ex) {
        }
        return digest == null || !digest.equals(md5.toLowerCase()) ? false : true;
    }

    /**
     * Non-static inner class, so each instance is bound to the helper. md5 is the hex of header
     * bytes 8 to 23 and time the little-endian int from bytes 4 to 7; LocationUpdateHelper sends
     * both as each file's version.
     */
    public class VersionInfo {
        public String md5;
        public int time = 0;
    }
}
