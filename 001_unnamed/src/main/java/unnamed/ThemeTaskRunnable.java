/*
 * Wraps a FinishCallback as a Runnable, so each run calls its onFinished once.
 */
package unnamed;

class ThemeTaskRunnable
  implements Runnable
{
  ThemeTaskRunnable(ThemeManager paramThemeManager, FinishCallback paramFinishCallback)
  {
    this.themeManager = paramThemeManager;
    this.task = paramFinishCallback;
  }

  @Override
  public void run()
  {
    task.onFinished();
  }

  final FinishCallback task;
  final ThemeManager themeManager;
}
