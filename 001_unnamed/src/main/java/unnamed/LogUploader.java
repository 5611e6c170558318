package unnamed;

import android.content.Context;

import com.tencent.mm.network.Java2C;
import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;

import java.io.File;

/**
 * The app's log files (one per process and hour in the log folder): uploaded through the long
 * link when the server has asked for them (flag "log_upload_requested"), and deleted after a week.
 */
public class LogUploader {

    static final String KEY_REQUESTED = "log_upload_requested";
    static final long KEEP_MILLIS = 7L * 24 * 60 * 60 * 1000;
    private static final int UPLOAD_CMD = 88889;

    private static File[] logFiles() {
        File[] files = new File(FileUtil.getRootSubDirPath(Log.LOG_FILE_DIR)).listFiles();
        return files == null ? new File[0] : files;
    }

    /** Marks the logs as wanted; the next upload sends them. */
    public static void requestUpload() {
        ConfigFactory.getInstance().getCommonConfig().setBoolean(KEY_REQUESTED, true);
    }

    public static void uploadLog(Context context) {
        ConfigKeys config = ConfigFactory.getInstance().getCommonConfig();
        if (!config.getBoolean(KEY_REQUESTED, false)) {
            return;
        }
        config.setBoolean(KEY_REQUESTED, false);
        for (File file : logFiles()) {
            if (file.isFile()) {
                Java2C.uploadFile(file.getAbsolutePath(), UPLOAD_CMD);
            }
        }
    }

    public static void uploadLog() {
        requestUpload();
        uploadLog(null);
    }

    public static void deleteExpiredLogs() {
        long oldest = System.currentTimeMillis() - KEEP_MILLIS;
        for (File file : logFiles()) {
            if (file.isFile() && file.lastModified() < oldest && !file.delete()) {
                Log.w("LogUploader", "delete failed ", file);
            }
        }
    }
}
