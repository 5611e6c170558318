/*
 * Exposes a static flag through isEnabled; the field defaults to false.
 */
package unnamed;

public class StateHolder {
    private static boolean enabled;

    public static boolean isEnabled() {
        return StateHolder.enabled;
    }
}
