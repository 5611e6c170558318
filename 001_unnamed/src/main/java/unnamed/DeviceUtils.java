package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

/**
 * Device settings that the call-state receiver and the task executor need: the ringer's silent
 * mode (saved when a system call goes off-hook and restored when it is idle again) and whether
 * the platform's serial executor can be used.
 */
public class DeviceUtils {

    private static AudioManager getAudioManager() {
        return (AudioManager) PhoneBookUtils.APPLICATION_CONTEXT.getSystemService(Context.AUDIO_SERVICE);
    }

    /** True when the ringer is silent. */
    public static boolean getRingerSilent() {
        try {
            return getAudioManager().getRingerMode() == AudioManager.RINGER_MODE_SILENT;
        } catch (Exception e) {
            Log.w("DeviceUtils", "getRingerSilent", e);
            return false;
        }
    }

    /** Puts the ringer into silent mode, or back to normal. */
    public static void setAppOpsMode(boolean silent) {
        try {
            AudioManager am = getAudioManager();
            int mode = silent ? AudioManager.RINGER_MODE_SILENT : AudioManager.RINGER_MODE_NORMAL;
            if (am.getRingerMode() != mode) {
                am.setRingerMode(mode);
            }
        } catch (Exception e) {
            Log.w("DeviceUtils", "setAppOpsMode", e);
        }
    }

    /** The serial executor's deque needs API level 9. */
    public static boolean useSerialExecutor() {
        return Build.VERSION.SDK_INT >= 9;
    }
}
