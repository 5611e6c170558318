/*
 * Reads and applies a call forward choice per SIM by dialing a code through
 * CallNumberHelper.dialWithSim. The option labels come from a string array resource. The number
 * appended to the code comes from data config key "30" or a second resource array, and the chosen
 * index is remembered in the intercept config under CALL_FORWARD_INDEX.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.ArrayList;
import java.util.List;

public class CallStatistics {
    /**
     * Returns an empty list rather than null when the resource array is null.
     */
    public static List<String> getCallForwardOptions() {
        List<String> ret = new ArrayList<>();
        String[] contents = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getStringArray(2130837509);
        if (contents != null) {
            for (String content : contents) {
                ret.add(content);
            }
        }
        return ret;
    }

    public static int getCallForwardIndex() {
        return ConfigFactory.getInstance().getInterceptConfig().getInt("CALL_FORWARD_INDEX");
    }

    public static void setCallForward(int index, int simId, boolean isTwoSim) {
        boolean z = true;
        // Negative indexes are ignored, and so is an index equal to the stored one, so repeating
        // the same choice dials nothing.
        if (index < 0) {
            return;
        }
        if (index != getCallForwardIndex()) {
            // Carrier type 2 uses the *90 codes, all others the **67* codes
            if (PhoneBookUtils.getSimCarrier(simId) != 2) {
                z = false;
            }
            // Index 0 dials a fixed code with no number appended.
            if (index == 0) {
                String numberToDial;
                Context context = PhoneBookUtils.APPLICATION_CONTEXT;
                if (z) {
                    numberToDial = "*900";
                } else {
                    numberToDial = "##67#";
                }
                CallNumberHelper.dialWithSim(context, false, numberToDial, simId);
                if (isTwoSim) {
                    ConfigFactory.getInstance().getInterceptConfig().setInt("CALL_FORWARD_INDEX", index);
                }
                return;
            }
            String[] forwardNumStr = null;
            String callPathStr = ConfigFactory.getInstance().getDataConfig().getString("30", "");
            // A non-empty comma list in config takes precedence; the resource array is used only
            // when that value is empty.
            if (!TextUtils.isEmpty(callPathStr)) {
                forwardNumStr = callPathStr.split(",");
            }
            if (forwardNumStr == null) {
                forwardNumStr = PhoneBookUtils.APPLICATION_CONTEXT.getResources().getStringArray(2130837510);
            }
            // Out-of-range or empty entries dial nothing. Example: config "111,222" with index 1
            // gives "*90222" on carrier type 2 and "**67*222#" otherwise. Entry 0 is never read,
            // because index 0 returns earlier.
            if (forwardNumStr != null && forwardNumStr.length > index && !TextUtils.isEmpty(forwardNumStr[index])) {
                Context context2 = PhoneBookUtils.APPLICATION_CONTEXT;
                String numberToDial;
                if (z) {
                    numberToDial = "*90" + forwardNumStr[index];
                } else {
                    numberToDial = "**67*" + forwardNumStr[index] + "#";
                }
                CallNumberHelper.dialWithSim(context2, false, numberToDial, simId);
                // The index is saved only when isTwoSim is true; otherwise the unchanged-index
                // check above keeps comparing against the previously stored value.
                if (isTwoSim) {
                    ConfigFactory.getInstance().getInterceptConfig().setInt("CALL_FORWARD_INDEX", index);
                }
            }
        }
    }
}
