/*
 * Download listener for voice playback that reads the item's voice duration whatever the status or
 * path. A positive duration goes onto the item, onFinished runs on the listener's thread, and a
 * task is posted to the engine handler to store the duration and notify listeners.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class VoicePlayCallback2 implements LoadListener {
    final CallLogItem item;
    final ResultCallback2 onFinished;
    final CallLogEngine owner;

    VoicePlayCallback2(CallLogEngine owner, CallLogItem item, ResultCallback2 onFinished) {
        this.owner = owner;
        this.item = item;
        this.onFinished = onFinished;
    }

    @Override
    public void onDownloadFinished(String status, String path) {
        int duration = VoiceMsgEngine.getInstance().getVoiceDurationByUrl(this.item.getPhoneTag());
        Log.d("CallLogEngine", "playVoiceMsgByUrl onCallBack", status, path, Integer.valueOf(duration));
        if (duration > 0) {
            this.item.setDuration(duration);
            // onFinished is optional; a null callback is skipped.
            if (this.onFinished != null) {
                this.onFinished.call();
            }
            this.owner.mHandler.post(new VoicePlayNotifyTask(this, duration));
        }
    }
}
