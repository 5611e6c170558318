/*
 * A process-wide holder for the user's own profile type, name and phone, created lazily through a
 * double-checked getInstance. The fields are public and mutable, starting at -1 and null.
 */
package unnamed;

public class SelfProfileInfo {
    private static SelfProfileInfo instance = null;
    public int profileType = -1;
    public String mName = null;
    public String mPhone = null;

    private SelfProfileInfo() {}

    public static SelfProfileInfo getInstance() {
        if (instance == null) {
            synchronized (SelfProfileInfo.class) {
                if (instance == null) {
                    instance = new SelfProfileInfo();
                }
            }
        }
        return instance;
    }

}
