/*
 * Connects the proximity sensor to the event center. start registers the listener under the key
 * ProximityEngine and stop removes it. While the listener is registered, near and far callbacks
 * reach notifyProximity, which publishes topic_proximity with 1 for near and 0 for far. isNear
 * reads the sensor directly.
 */
package unnamed;

public class ProximityEngine
{
  /** topic_proximity's event id for near (far is 0). */
  public static final int TPF_PROXIMITY_NEAR = 1;

  private static ProximityEngine instance;
  /**
   * Holds this engine so that sensor callbacks can reach notifyProximity.
   */
  private ProximitySensor.ProximityListener proximityListener = new ProximityListener(this);
  private EventCenter mEventCenter = (EventCenter)ServiceLocator.getService("EventCenter");

  public static ProximityEngine getInstance()
  {
    if (instance == null)
    {
      synchronized (ProximityEngine.class)
      {
        if (instance == null)
          instance = new ProximityEngine();
      }
    }
    return instance;
  }

  private ProximityEngine()
  {
  }

  public void start()
  {
    ProximitySensor.getInstance().addListener("ProximityEngine", this.proximityListener);
  }

  public void stop()
  {
    ProximitySensor.getInstance().removeListener("ProximityEngine");
  }

  public boolean isNear(boolean defaultValue)
  {
    return ProximitySensor.getInstance().isNear(defaultValue);
  }

  final void notifyProximity(boolean near)
  {
    this.mEventCenter.publish("topic_proximity", near ? TPF_PROXIMITY_NEAR : 0, 0, 0, null);
  }
}
