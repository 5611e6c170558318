/*
 * Holds one EmojiManager built eagerly from the application context.
 */
package unnamed;

import com.tencent.pb.common.util.PhoneBookUtils;

class ImageEmoticonSourceHolder {
    public static EmojiManager instance = new EmojiManager(
            PhoneBookUtils.APPLICATION_CONTEXT);
}
