/*
 * Keeps the speaker route of the TalkRoomEngine in step with headset plugging. Plugging in records
 * whether the speaker was on and switches it off; unplugging restores the recorded route. The
 * recorded route lives in the engine's audioRouteState field.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.voip.model.HeadsetPlugReceiver;

class HeadsetStateListener implements HeadsetPlugReceiver.HeadsetStateListener {
    final TalkRoomEngine engine;

    HeadsetStateListener(TalkRoomEngine engine) {
        this.engine = engine;
    }

    @Override  // com.tencent.wecall.voip.model.HeadsetPlugReceiver$HeadsetStateCallback
    public void onVideoStateChanged(boolean headsetOn) {
        boolean z = true;
        Log.d("TalkRoomEngine", "onHeadsetState:" + headsetOn);
        this.engine.headsetOn = headsetOn;

        // On plug-in the speaker state is stored as 1 or 0 before the speaker is switched off.
        // When not talking, only a self-started call switches the speaker and notifies the UI.
        if(headsetOn) {
            TalkRoomEngine talkEngine = this.engine;
            int routeState = TalkRoomEngine.isSpeakerOn() ? 1 : 0;
            talkEngine.audioRouteState = routeState;
            if(TalkRoomEngine.isTalkingNow()) {
                this.engine.switchSpeaker(false, TalkRoomEngine.isTalkingNow());
                return;
            }

            if(TalkRoomEngine.isSelfCaller()) {
                this.engine.switchSpeaker(false, TalkRoomEngine.isTalkingNow());
                this.engine.notifyUi(3336, 0, TalkRoomEngine.isTalkingNow() ? 1 : 0, null, null);
            }
        }
        else if((TalkRoomEngine.isTalkingNow() || TalkRoomEngine.isSelfCaller()) && this.engine.audioRouteState != -1) {
            // Reached on unplug during a talk or a self-started call, and only if a route was
            // recorded, since -1 means none. A stored 1 turns the speaker back on; 0 leaves it
            // off.
            TalkRoomEngine talkEngine = this.engine;
            if(talkEngine.audioRouteState <= 0) {
                z = false;
            }

            talkEngine.switchSpeaker(z, TalkRoomEngine.isTalkingNow());
        }
    }
}
