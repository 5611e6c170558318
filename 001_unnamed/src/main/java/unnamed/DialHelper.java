package unnamed;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Number helpers of the dial and lookup code: dialing, dropping the "+86"/"0086" country prefix,
 * the eight-digit lookup key and pulling a number out of pasted text.
 */
public class DialHelper {

    private static final String[] COUNTRY_PREFIXES = { "+86", "0086" };
    private static final Pattern NUMBER_IN_TEXT = Pattern.compile("\\+?[0-9][0-9 \\-]*[0-9]");

    public static void dial(Context context, boolean verify, String number) {
        CallNumberHelper.dial(context, verify, number);
    }

    public static boolean isNegativeCode(String number) {
        return CallNumberHelper.isNegativeCode(number);
    }

    public static String stripCountryPrefix(String number) {
        return CallNumberHelper.stripCountryPrefix(number);
    }

    /** The last eight characters, or the whole string when it is shorter. */
    public static String takeLastEight(String number) {
        if (number == null) {
            return "";
        }
        return number.length() <= 8 ? number : number.substring(number.length() - 8);
    }

    /** Whether the number starts with the country prefix ("+86" or "0086"). */
    public static boolean hasSpecialPrefix(String number) {
        return prefixLength(number) > 0;
    }

    /** Whether a wildcard pattern's '*' falls inside its country prefix, e.g. "+8*". */
    public static boolean isPrefixWildcard(String pattern) {
        int star = pattern == null ? -1 : pattern.indexOf('*');
        for (String prefix : COUNTRY_PREFIXES) {
            for (int i = 1; i <= prefix.length(); i++) {
                if (star == i && pattern.startsWith(prefix.substring(0, i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The first phone number in free text, with spaces and dashes removed; null when none. */
    public static String extractNumber(String text) {
        if (text == null) {
            return null;
        }
        Matcher m = NUMBER_IN_TEXT.matcher(text);
        while (m.find()) {
            String number = CallNumberHelper.keepDialChars(m.group());
            if (number.length() >= 3) {
                return number;
            }
        }
        return null;
    }

    private static int prefixLength(String number) {
        if (number != null) {
            for (String prefix : COUNTRY_PREFIXES) {
                if (number.startsWith(prefix)) {
                    return prefix.length();
                }
            }
        }
        return 0;
    }
}
