/*
 * Lazily created single holder for one boolean flag. Building the instance also runs
 * SmartCalendarUtils.initRules(false) once, and the flag starts false.
 */
package unnamed;

public class FlagConfig {
    private static FlagConfig instance = null;

    private FlagConfig() {
        SmartCalendarUtils.initRules(false);
        enabled = false;
    }

    public static FlagConfig getInstance() {
        // The inner check under the lock keeps two threads that both saw null from each building
        // an instance.
        if (instance == null) {
            synchronized (FlagConfig.class) {
                if (instance == null) {
                    instance = new FlagConfig();
                }
            }
        }
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private boolean enabled;

}
