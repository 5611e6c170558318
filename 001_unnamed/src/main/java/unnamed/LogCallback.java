/*
 * Receives the error messages that BaseCardAdapter.reportError passes on when a listener is set.
 */
package unnamed;

public abstract interface LogCallback
{
  public abstract void onError(String message);
}
