/*
 * Persists the theme list as one serialized ThemeListMessage in theme.dat under the app data
 * directory and reads it back. Failures are swallowed: saving then writes nothing, and loading
 * returns an empty list.
 */
package unnamed;

import com.tencent.pb.common.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class ThemeStorage {

    private static String themeFilePath = FileUtil.getDataDirPath() + "theme.dat";

    public static void saveThemes(List<ThemeProtos.ThemeItem> itemList) {

        if (itemList == null) {
            return;
        }

        byte[] content = null;
        ThemeProtos.ThemeListMessage msg = null;
        try {
            msg = new ThemeProtos.ThemeListMessage();
            // msg.themes is the shared empty array, so toArray allocates a new array for a
            // non-empty list and returns that same empty array for an empty one.
            msg.themes = itemList.toArray(msg.themes);
            content = ProtoMessage.toByteArray(msg);
        } catch (Throwable e) {

        }
        if (content == null) {
            return;
        }
        // Overwrites the previous file with the whole list; an empty list writes only what an
        // empty message serializes to.
        FileUtil.writeFile(themeFilePath, content);
    }

    public static List<ThemeProtos.ThemeItem> loadThemes() {
        List<ThemeProtos.ThemeItem> result = new ArrayList<ThemeProtos.ThemeItem>();
        // Null contents or a parse error yield an empty list; the result is never null.
        byte[] content = FileUtil.readFile(themeFilePath);
        ThemeProtos.ThemeListMessage msg = null;
        try {
            if (content != null) {
                msg = ThemeProtos.ThemeListMessage.parseFrom(content);
            }

            if (msg != null) {
                for (ThemeProtos.ThemeItem item : msg.themes) {
                    result.add(item);
                }
            }
        } catch (Exception e) {

        }

        return result;
    }
}
