/*
 * Reports whether a gesture ability is blocked. It is blocked when the user is not logged in, not
 * blocked when no abilities value is set, and otherwise blocked unless every bit of ability is set
 * in the configured number.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

public class SettingGestureUtil {
    public static boolean isAbilityBlocked(int ability) {
        if (!WxAccountManager.isLoggedIn()) {
            return true;
        }
        ConfigKeys abConf = ConfigFactory.getInstance().getDataConfig();
        String ability2 = abConf.getString(ConfigKeys.Key.GESTURE_ABILITIES);
        Log.d("SettingGestureUtil", "abilities = ", ability2);
        if (ability2 == null || ability2.length() <= 0) {
            return false;
        }
        // Example: config "5" (binary 101) allows 4 because 5&4 is 4, but blocks 2 because 5&2 is
        // 0. Non-numeric text makes Integer.valueOf throw.
        if (ability == (Integer.valueOf(ability2).intValue() & ability)) {
            return false;
        }
        return true;
    }

    public static void logGestureParams() {
        String params = ConfigFactory.getInstance().getDataConfig().getString(ConfigKeys.Key.GESTURE_PARAMS);
        Log.d("SettingGestureUtil", "params = ", params);
    }
}
