/*
 * Verifies downloaded jar bytes against an expected MD5 and writes them to the helper's jar file
 * on a worker thread. The digest is hex-encoded and lower-cased before a case-sensitive compare,
 * so the expected value must be lowercase hex. Only after a full write does it record the check
 * time and version and notify the helper's listener; any failure is logged and skips those steps.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.pb.common.util.Log;

import java.io.FileOutputStream;
import java.security.MessageDigest;

class JarSaveTask implements Runnable {

    final CloudAdaptationHelper helper;
    final byte[] jarData;
    final String expectedMd5;
    final String jarPath;
    final String callbackKey;

    JarSaveTask(CloudAdaptationHelper h, byte[] data, String md5, String path, String key) {
        helper = h;
        jarData = data;
        expectedMd5 = md5;
        jarPath = path;
        callbackKey = key;
    }

    @Override
    public void run() {
        FileOutputStream fos = null;
        boolean success = false;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            String calculatedMd5 = StringUtils.bytesToHex(md.digest(jarData)).toLowerCase();
            if (!TextUtils.isEmpty(calculatedMd5) && calculatedMd5.equals(expectedMd5)) {
                if (helper.ensureDataDir()) {
                    // The file named by helper.jarName is overwritten, not appended to, while
                    // jarPath is used only for the saved version and the listener.
                    fos = new FileOutputStream(helper.jarName, false);
                    fos.write(jarData);
                    success = true;
                } else {
                    Log.w("tagorewang:CloudAdaptationHelper", "AdapteType: ", helper.adaptType,
                            " asyncSaveJarFileBackstage: cannot makeDexDir");
                }
            } else {
                Log.w("tagorewang:CloudAdaptationHelper", "AdapteType: ", helper.adaptType,
                        " asyncSaveJarFileBackstage: md5 does not match");
            }
        } catch (Exception e) {
            Log.w("tagorewang:CloudAdaptationHelper", "AdapteType: ", helper.adaptType,
                    " asyncSaveJarFileBackstage: ", e);
        } finally {
            // A close failure is only logged; success was already set after the write, so the
            // follow-up steps still run.
            if (null != fos) {
                try {
                    fos.close();
                } catch (Exception e) {
                    Log.w("tagorewang:CloudAdaptationHelper", "AdapteType: ", helper.adaptType,
                            " asyncSaveJarFileBackstage close: ", e);
                }
            }
            Log.d("tagorewang:CloudAdaptationHelper", "AdapteType: ", helper.adaptType,
                    " asyncSaveJarFileBackstage success:", success);
        }
        if (success) {
            helper.saveLastCheckTime();
            helper.saveVersion(jarPath);
            if (helper.listener != null) {
                helper.listener.onPair(callbackKey, jarPath);
            }
        }
    }

}
