package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.pb.adaptation.phone.IssueSettings;

/**
 * State of the call-history banner of the call log (CallLogListFragment): where the system asks
 * for the call log permission at run time, the banner offers it (GuideBannerClickListener asks for
 * READ_CALL_LOG) until the permission is granted.
 */
public final class BroadcastHistoryManager {
    private BroadcastHistoryManager() {
    }

    /** The history banner applies: the call log permission is asked for at run time. */
    public static boolean isEnabled() {
        return IssueSettings.supportsRuntimePermissions();
    }

    /** Nothing left to guide: the app may read the system call log. */
    public static boolean isGuideShown(Context context) {
        if (context == null) {
            return false;
        }
        return context.checkCallingOrSelfPermission(Manifest.permission.READ_CALL_LOG)
                == PackageManager.PERMISSION_GRANTED;
    }
}
