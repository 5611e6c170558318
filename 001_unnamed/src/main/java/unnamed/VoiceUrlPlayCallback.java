/*
 * Handles a finished voice file load for one item. When the engine reports a positive duration, it
 * passes the duration to the item's al(), runs the optional finish callback, and posts the engine
 * update to mHandler.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class VoiceUrlPlayCallback implements ImageLoadListener {

    final CallLogEngine2 engine;
    final gt item;
    final ResultCallback onFinish;

    VoiceUrlPlayCallback(CallLogEngine2 engine, gt item, ResultCallback onFinish) {
        this.engine = engine;
        this.item = item;
        this.onFinish = onFinish;
    }

    @Override
    public void onFileLoaded(String url, String path) {
        int duration = VoiceMsgEngine.getInstance().getVoiceDurationByUrl(item.eC());
        Log.d("CallLogEngine", "playVoiceMsgByUrl onCallBack", url, path, duration);
        // A duration of zero or less skips every step, including onFinish.
        if (duration > 0) {

            item.al(duration);

            if (onFinish != null) {
                onFinish.call();
            }
            
            engine.mHandler.post(new VoiceDurationPostTask(this, duration));
        }
    }
}
