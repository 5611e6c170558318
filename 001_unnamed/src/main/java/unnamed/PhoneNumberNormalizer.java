package unnamed;

/**
 * The lookup form of a phone number (call-log rows and the custom-call window look contacts up
 * with it): separators dropped, then the country code / IP prefix (CallNumberHelper.normalizeNumber).
 * Blank gives "".
 */
public final class PhoneNumberNormalizer {

    private PhoneNumberNormalizer() {
    }

    public static String normalize(String number) {
        return CallNumberHelper.normalizeNumber(number);
    }
}
