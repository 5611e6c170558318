/*
 * Keeps the engine's audio route in step with the headset. Plugging in saves the current speaker
 * state and, during a talking or outgoing call, turns the speaker off. Unplugging during those
 * same phases restores the saved speaker state.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.voip.model.HeadsetPlugReceiver;

class HeadsetStateListener2 implements HeadsetPlugReceiver.HeadsetStateListener
{
	final VoipMainEngine engine;
	
	HeadsetStateListener2(VoipMainEngine voipmainengine)
	{
		engine = voipmainengine;
	}
	
	@Override
	public void onHeadsetStateChanged(boolean isOn) {
		Log.d("simon:VoipMainEngine", (new StringBuilder()).append("onHeadsetState:").append(isOn).toString());
        engine.headsetOn = isOn;
        if (isOn)
        {
            // remember the speaker state to restore it when the headset is unplugged
            engine.savedState = engine.isSpeakerOn2 ? 1 : 0;
            if (engine.isTalking2)
            {
                engine.onAudioStateChanged(false, engine.isTalking2);
                return;
            }
            if (engine.isOutCalling)
            {
                engine.onAudioStateChanged(false, engine.isTalking2);
                return;
            }
            return;
        }
        // A savedState of -1 skips the restore; 1 turns the speaker back on, and 0 or below keeps
        // it off.
        if (engine.isTalking2 || engine.isOutCalling)
            if (engine.savedState != -1)
                engine.onAudioStateChanged(engine.savedState <= 0 ? false : true, engine.isTalking2);
	}
}
