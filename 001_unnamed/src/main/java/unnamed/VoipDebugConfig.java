/*
 * Reads the voip_debug_auto_accept flag, with a default of false, once at class load.
 */
package unnamed;

public class VoipDebugConfig {
  public static boolean autoAcceptDebug = ConfigFactory.getInstance().getCommonConfig().getBoolean("voip_debug_auto_accept", false);
}
