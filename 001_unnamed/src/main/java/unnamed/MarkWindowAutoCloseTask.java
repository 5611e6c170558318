/*
 * Runnable that closes the given CallingMarkWindow; show posts it with a 20-second delay.
 */
package unnamed;

class MarkWindowAutoCloseTask
  implements Runnable
{
  final CallingMarkWindow markWindow;

  MarkWindowAutoCloseTask(CallingMarkWindow markWindow)
  {
    this.markWindow = markWindow;
  }

  public void run()
  {
    this.markWindow.close();
  }
}
