package unnamed;

import com.tencent.pb.common.util.PhoneBookUtils;

/**
 * Names a view id for the log: its resource entry name, or the number when no resource has it.
 */
public class ViewIds {
    public static String nameOf(int id) {
        try {
            return PhoneBookUtils.APPLICATION_CONTEXT.getResources().getResourceEntryName(id);
        } catch (Exception e) {
            return String.valueOf(id);
        }
    }
}
