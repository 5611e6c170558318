package unnamed;

/**
 * Switches of the debug "eggs" (secret codes in the dial pad).
 */
public class EggConfig {
    /** *#2004#*: show the shared-preference config. */
    public static boolean sharedPrefConfShown = false;
}
