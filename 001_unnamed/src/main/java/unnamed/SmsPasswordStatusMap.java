/*
 * Builds, once in the static initializer, an int array indexed by DisplayStatus ordinal that gives
 * six statuses the values 1 to 6, so a switch can branch on a status through these fixed numbers.
 */
package unnamed;

import com.tencent.pb.privatemsg.controller.SmsPasswordActivity;

// Maps DisplayStatus constants to switch case indices
public class SmsPasswordStatusMap {
    /**
     * The array has one slot per DisplayStatus constant; any status not assigned below keeps 0,
     * which matches none of the values 1 to 6.
     */
    public static final int[] $SwitchMap$com$tencent$pb$privatemsg$controller$SmsPasswordActivity$DisplayStatus = new int[SmsPasswordActivity.DisplayStatus.values().length];

    static {
        // Each assignment sits in its own NoSuchFieldError catch, so if a constant is missing at
        // run time only that slot stays 0 and class loading still succeeds.
        try {
            $SwitchMap$com$tencent$pb$privatemsg$controller$SmsPasswordActivity$DisplayStatus[SmsPasswordActivity.DisplayStatus.SetNewInput.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$pb$privatemsg$controller$SmsPasswordActivity$DisplayStatus[SmsPasswordActivity.DisplayStatus.UpdateInput.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$pb$privatemsg$controller$SmsPasswordActivity$DisplayStatus[SmsPasswordActivity.DisplayStatus.SetNewConfirm.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$pb$privatemsg$controller$SmsPasswordActivity$DisplayStatus[SmsPasswordActivity.DisplayStatus.UpdateConfirm.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$pb$privatemsg$controller$SmsPasswordActivity$DisplayStatus[SmsPasswordActivity.DisplayStatus.Verify.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$pb$privatemsg$controller$SmsPasswordActivity$DisplayStatus[SmsPasswordActivity.DisplayStatus.UpdateVerify.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
