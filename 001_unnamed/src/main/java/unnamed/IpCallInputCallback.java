/*
 * Saves a typed IP call number for the activity's current SIM slot and then refreshes that slot's
 * view.
 */
package unnamed;

import com.tencent.pb.setting.controller.SettingIpCallActivity;

/**
 * InputCallback for IP call number input
 */
public class IpCallInputCallback implements InputCallback {

    final SettingIpCallActivity activity;

    public IpCallInputCallback(SettingIpCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(int which, String input) {
        // Only the -2 button with non-blank text counts. For example, "  123 " is trimmed to
        // "123", while null, empty or all-space input saves nothing.
        if (-2 == which && input != null && input.trim().length() > 0) {
            String number = input.trim();
            int code = -1;

            // Numbers that isLongDigitNumber accepts keep their trimmed form; all others go
            // through normalizeNumber, and an empty result skips every write below.
            if (!IpDialingManager.getInstance().isLongDigitNumber(number)) {
                number = IpDialingManager.getInstance().normalizeNumber(number);
            }

            if (!StringUtils.isEmpty(number)) {
                // Enables dialing for the slot, clears the prefix to an empty string, sets
                // operator code -1 and stores the number, then redraws the slot.
                IpDialingManager.getInstance().enableIpDialing(activity.simSlot);
                IpDialingManager.getInstance().setIpPrefix(activity.simSlot, "");
                IpDialingManager.getInstance().setOperatorCode(activity.simSlot, code);
                IpDialingManager.getInstance().setIpPhone(activity.simSlot, number);

                SettingIpCallActivity.updateSimViewOf(activity, activity.simSlot);
            }
        }
    }
}
