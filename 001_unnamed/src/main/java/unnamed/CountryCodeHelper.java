package unnamed;

import com.tencent.pb.common.util.PhoneBookUtils;

/**
 * The country the account (or, before sign-up, the default "86") dials from, with its name taken
 * from the country list the picker shows.
 */
public class CountryCodeHelper {
    private static final CountryCodeHelper INSTANCE = new CountryCodeHelper();

    public static CountryCodeHelper getInstance() {
        return INSTANCE;
    }

    public CountryCode getCountryCode() {
        String code = WxAccountManager.getCountryCode();
        String list = PhoneBookUtils.APPLICATION_CONTEXT.getString(2131428395).trim();
        for (String entry : list.split(",")) {
            String[] fields = entry.trim().split(":");
            if (fields.length >= 3 && fields[1].equals(code) && fields[2].length() > 0) {
                return new CountryCode(fields[1], fields[0], fields[2].charAt(0), fields[2]);
            }
        }
        return new CountryCode(code, "", '#', "");
    }
}
