package unnamed;

import com.tencent.pb.msg.dao.MsgItem;

import java.util.regex.Pattern;

/**
 * Checks on message addresses and loaded message items, and the corner radius of attachment
 * thumbnails.
 */
public final class EmailValidator {

    /** Corner radius of the round attachment thumbnails: half their size. */
    public static final int avatarRadius = MmsUtils.THUMBNAIL_SIZE_PX / 2;

    private static final Pattern EMAIL = Pattern.compile("[\\w.%+-]+@[\\w.-]+\\.[A-Za-z]{2,}");

    private EmailValidator() {
    }

    public static boolean isEmailAddress(String address) {
        return address != null && EMAIL.matcher(address.trim()).matches();
    }

    /**
     * A loaded item gets an empty body instead of none, so the list can show it.
     */
    public static void validate(MsgItem item) {
        if (item != null && item.getBody() == null) {
            item.setBody("");
        }
    }
}
