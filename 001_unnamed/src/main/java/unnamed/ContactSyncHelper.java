package unnamed;

/**
 * Contact set-up of the push process: the app works on the system contact database through its
 * contact cache, so "migrating" means loading that cache from it.
 */
public class ContactSyncHelper {

    public static boolean initLocalContactDb() {
        try {
            return ContactEngine.initLocalContactCache();
        } catch (RuntimeException e) {
            com.tencent.pb.common.util.Log.w("ContactSyncHelper", "initLocalContactDb", e);
            return false;
        }
    }
}
