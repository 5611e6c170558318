/*
 * Callback that receives a state as two int values through notifyState.
 */
package unnamed;

public abstract interface VoiceStateCallback
{
  public abstract void notifyState(int paramInt1, int paramInt2);
}
