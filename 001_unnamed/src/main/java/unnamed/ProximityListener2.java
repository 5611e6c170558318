/*
 * Switches voice-message playback between speaker and earpiece from the proximity sensor: a near
 * reading turns the speaker off, a far reading turns it back on. The distance value is only
 * logged.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class ProximityListener2 implements ProximitySensor.ProximityListener {
    final CallLogEngine owner;

    ProximityListener2(CallLogEngine owner) {
        this.owner = owner;
    }

    @Override
    public void onNear(float distance) {
        Log.d("yhh", "CallLogEngine", "playVoiceMsgByUrl onNear", Float.valueOf(distance));
        VoiceMsgEngine.getInstance().setSpeakerOn(false);
    }

    @Override
    public void onFar(float distance) {
        Log.d("yhh", "CallLogEngine", "playVoiceMsgByUrl onFar", Float.valueOf(distance));
        VoiceMsgEngine.getInstance().setSpeakerOn(true);
    }
}
