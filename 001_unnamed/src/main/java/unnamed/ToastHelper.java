/*
 * showPrompt passes its two ints and the value 1 to StatReporter.report.
 */
package unnamed;

public class ToastHelper
{
  public static void showPrompt(int first, int second)
  {
    StatReporter.report(first, second, 1);
  }
}
