/*
 * Process-wide on/off flag created lazily with double-checked locking; building the single
 * instance also calls SmartCalendarUtils.initReplacements(false) once. The flag starts false and
 * changes only through setEnabled.
 */
package unnamed;

public class FeatureSwitch {

    private boolean enabled = false;

    private FeatureSwitch() {
        SmartCalendarUtils.initReplacements(false);
    }

    private static FeatureSwitch instance;

    public static FeatureSwitch getInstance() {
        if (instance == null) {
            synchronized (FeatureSwitch.class) {
                if (instance == null) {
                    instance = new FeatureSwitch();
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
}
