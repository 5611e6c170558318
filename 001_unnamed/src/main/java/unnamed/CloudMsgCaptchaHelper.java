/*
 * Keeps one shared helper that manages a downloadable jar for parsing message captchas and creates
 * a parser object from that jar at runtime. The constructor hands the superclass an id of 99, two
 * preference key names, the msgCaptcha folder, the jar path and 0. init either queues a background
 * init task when no check time has been recorded or calls shouldRequestConfig directly.
 * loadCloudInterface turns the stored jar into a parser instance, or returns null.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.tencent.pb.common.util.FileUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.msg.model.ICloudMsgCaptchaParserInterface;

import dalvik.system.DexClassLoader;

public class CloudMsgCaptchaHelper extends CloudAdaptationHelper {
    private static CloudMsgCaptchaHelper instance = null;

    /**
     * Synchronized so that concurrent first calls create only one instance; every later call
     * returns that same object.
     */
    public static synchronized CloudMsgCaptchaHelper getInstance() {
        if (instance == null) {
            instance = new CloudMsgCaptchaHelper();
        }
        return instance;
    }

    public void init() {
        Log.d("dev:CloudMsgCaptchaHelper", "init");
        // A last check time of 0 takes the first-run path, which hands the work to a background
        // task and skips shouldRequestConfig here.
        if (0 == getLastCheckTime()) {
            ThreadPool.EXECUTOR.execute(new CloudMsgCaptchaInitTask(this));
            return;
        }
        shouldRequestConfig();
    }

    @SuppressLint({"NewApi"})
    public ICloudMsgCaptchaParserInterface loadCloudInterface() {
        ICloudMsgCaptchaParserInterface iCloudMsgCaptchaParserInterface = null;
        String jarPath = getJarPath();
        if (FileUtil.isFileExist(jarPath)) {
            try {
                // Loads the class with the app's class loader as parent and the msgCaptcha folder
                // for optimized output; any failure, including a failed cast, is caught below and
                // leaves the result null.
                iCloudMsgCaptchaParserInterface = (ICloudMsgCaptchaParserInterface) new DexClassLoader(jarPath, FileUtil.getDataFilesPath("msgCaptcha/"), null, PhoneBookUtils.APPLICATION_CONTEXT.getClassLoader()).loadClass("com.tencent.pb.msg.model.CloudMsgCaptchaParser").newInstance();
            } catch (Throwable th) {
                Log.w("dev:CloudMsgCaptchaHelper", "tryLoadCloudInterface err: ", th);
            }
        } else {
            Log.w("dev:CloudMsgCaptchaHelper", "tryLoadCloudInterface failed: .jar file not exist");
        }
        return iCloudMsgCaptchaParserInterface;
    }

    private CloudMsgCaptchaHelper() {
        super(99, "msg_captcha_jar_req_time", "msg_captcha_jar_adpt_ver", "msgCaptcha/", getJarPath(), 0);
    }

    /**
     * Static because the private constructor needs the path inside its super call, before any
     * instance exists.
     */
    static String getJarPath() {
        return new StringBuilder(FileUtil.getDataFilesPath("msgCaptcha/")).append("cloudmsgcaptcha.jar").toString();
    }
}
