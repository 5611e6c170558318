/*
 * Holds one TextEmoticonSource built eagerly from the application context.
 */
package unnamed;

import com.tencent.pb.common.util.PhoneBookUtils;

class TextEmoticonSourceHolder {
    public static TextEmoticonSource instance = new TextEmoticonSource(
            PhoneBookUtils.APPLICATION_CONTEXT);
}
