package unnamed;

/**
 * The WeChat profile of the signed-in account, as ContactEngine2.getWxProfileInfo reads it from
 * the stored profile data: the nick name and WeChat alias, language and locale, and the app's
 * package, signature and version.
 */
public class WxProfileInfo {
    public String nickName;
    public String alias;
    public String language;
    public String locale;
    public String packageName;
    public String signature;
    public int versionCode;
    /** The account's sex as the profile gives it (1 male, 2 female, 0 unknown); the face scan asks for it. */
    public int type;
    /** The account's bound mobile number (WxAccountManager's), for the topic messages' sender line. */
    public String mobileNo;
}
