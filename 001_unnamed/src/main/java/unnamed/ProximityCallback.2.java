package unnamed;

import com.tencent.pb.common.util.Log;

/**
 * Forwards sensor callbacks to the engine. The distance is ignored, and only the near or far side
 * is passed on.
 */
class ProximityCallback implements ProximityListener {

    final ProximityEngine engine;

    ProximityCallback(ProximityEngine iproximityEngine) {
        engine = iproximityEngine;
    }

    @Override
    public void onNear(float distance) {
        Log.d("ProximityEngine", "playengine onNear setSpeakerOn false");
        engine.dispatchNearState(true);
    }

    @Override
    public void onFar(float distance) {
        Log.d("ProximityEngine", "playengine onFar setSpeakerOn true");
        engine.dispatchNearState(false);
    }

}
