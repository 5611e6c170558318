/*
 * Reads the voice duration for an item without waiting for a download. A positive value is passed
 * to the item's al(), and the engine update is posted to mHandler through
 * VoiceDurationPostTaskSecond.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class VoiceUrlPlayTask implements Runnable {

    final CallLogEngine2 engine;
    final gt item;

    VoiceUrlPlayTask(CallLogEngine2 engine, gt item) {
        this.engine = engine;
        this.item = item;
    }

    @Override
    public void run() {

        int duration = VoiceMsgEngine.getInstance().getVoiceDurationByUrl(item.eC());
        Log.d("CallLogEngine", "playVoiceMsgByUrl onCallBack2", item.eC(), duration);
        if (duration > 0) {

            item.al(duration);
            engine.mHandler.post(new VoiceDurationPostTaskSecond(this, duration));
        }
    }
}
