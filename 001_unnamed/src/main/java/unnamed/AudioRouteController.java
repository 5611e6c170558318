/*
 * Interface for an audio route that can be checked and toggled.
 */
package unnamed;

public abstract interface AudioRouteController
{
  public abstract boolean isAvailable();
  
  public abstract boolean setRouteEnabled(boolean paramBoolean);
}
