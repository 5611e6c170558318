package unnamed;

/**
 * Version name checks.
 */
public class VersionUtils {

    /** True when the version name is the given one, e.g. "3.0.2". */
    public static boolean checkVersion(String versionName, String expected) {
        return versionName != null && versionName.trim().equals(expected);
    }
}
