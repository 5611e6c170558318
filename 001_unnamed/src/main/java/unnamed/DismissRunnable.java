/*
 * Closes the PhoneNumberMarkWindow when run; show posts it to fire 20 seconds later.
 */
package unnamed;

class DismissRunnable
  implements Runnable
{
  final PhoneNumberMarkWindow markWindow;

  DismissRunnable(PhoneNumberMarkWindow phonenumbermarkwindow)
  {
    this.markWindow = phonenumbermarkwindow;
  }

  public void run()
  {
    this.markWindow.close();
  }
}
