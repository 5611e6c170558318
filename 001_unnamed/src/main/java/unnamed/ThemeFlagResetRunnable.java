/*
 * When run, sets the shared first entry of ThemeManager.pendingThemeIds to -1.
 */
package unnamed;

final class ThemeFlagResetRunnable
  implements Runnable
{
  @Override
  public void run()
  {
    ThemeManager.pendingThemeIds[0] = -1;
  }
}
