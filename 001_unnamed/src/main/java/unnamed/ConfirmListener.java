/*
 * Callback with a primary and a secondary outcome; callers invoke one of the two methods.
 */
package unnamed;

public abstract interface ConfirmListener
{
  public abstract void onPrimary();

  public abstract void onSecondary();
}
