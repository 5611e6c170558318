/*
 * Builds action strings by adding a fixed package-style prefix; startVoipActivityAction is
 * computed once, at class load.
 */
package unnamed;

public final class VoipActions {
  public static final String startVoipActivityAction = withPrefix("action_start_voip_activity");

  private static String withPrefix(String paramString) {
    return "com.tencent.pb." + paramString;
  }

}
