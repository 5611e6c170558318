package unnamed;

/**
 * Message text helpers for the notifications.
 */
public class MsgTextUtil {

    /**
     * The message text as one notification line: line breaks become spaces and the ends are
     * trimmed; null stays null.
     */
    public static String getSmsSummary(String body) {
        if (body == null) {
            return null;
        }
        return StringUtils.normalizeNewlines(body).replace('\n', ' ').trim();
    }
}
