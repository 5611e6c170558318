package unnamed;

import com.tencent.pb.common.util.Log;

/**
 * Forwards sensor callbacks to the engine; distance is ignored, only near or far is published
 * (the near or far side is passed on).
 */
class ProximityListener
  implements ProximitySensor.ProximityListener
{
  final ProximityEngine engine;

  ProximityListener(ProximityEngine proximityEngine)
  {
    this.engine = proximityEngine;
  }

  @Override
  public void onFar(float distance)
  {
    Log.d("ProximityEngine", new Object[] { "playengine onFar setSpeakerOn true" });
    this.engine.notifyProximity(false);
  }

  @Override
  public void onNear(float distance)
  {
    Log.d("ProximityEngine", new Object[] { "playengine onNear setSpeakerOn false" });
    this.engine.notifyProximity(true);
  }
}
