/*
 * Callback interface that receives a result as two int values.
 */
package unnamed;

public abstract interface DualIntCallback
{
  public abstract void onResult(int first, int second);
}
