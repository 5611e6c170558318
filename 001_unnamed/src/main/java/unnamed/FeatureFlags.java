package unnamed;

/** Whether the push process's call and SMS interception filter is on. */
public class FeatureFlags {

    private volatile boolean enabled = false;

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
