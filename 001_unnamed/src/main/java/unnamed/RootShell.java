package unnamed;

import java.io.DataOutputStream;
import java.io.File;

import com.tencent.pb.common.util.Log;

/**
 * Root access through the su binary: whether the device has one, and running a command under it.
 */
public class RootShell {

    private static final String[] SU_DIRS = { "/system/bin/", "/system/xbin/", "/sbin/", "/su/bin/",
            "/system/sbin/", "/vendor/bin/" };

    public static boolean isRooted() {
        for (String dir : SU_DIRS) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the command under su and waits for it. Returns its exit code, or -1 when su is missing or
     * could not be started (or the user refused it).
     */
    public static int runAsRoot(String command) {
        if (!isRooted()) {
            return -1;
        }
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("su");
            DataOutputStream out = new DataOutputStream(process.getOutputStream());
            out.writeBytes(command + "\n");
            out.writeBytes("exit\n");
            out.flush();
            out.close();
            return process.waitFor();
        } catch (Throwable t) {
            Log.w("RootShell", "runAsRoot", t);
            return -1;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
