/*
 * Runnable posted one second after a logout request; it resets the network session to fixed values
 * and restarts it.
 */
package unnamed;

class LogoutRetryTask
        implements Runnable
{
  final PicBackupManager manager;

  LogoutRetryTask(PicBackupManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void run()
  {
    NetworkSender.getInstance().setSession(0, "1234567890123456", "1234567890123456");
    NetworkSender.getInstance().restartSession();
  }
}
