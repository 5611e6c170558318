/*
 * Reads an item's voice duration without a download. A positive value is set on the item, and a
 * task is posted to the engine handler to store it and notify listeners; otherwise nothing
 * happens.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class VoicePlayDurationTask implements Runnable {
    final CallLogItem item;
    final CallLogEngine owner;

    VoicePlayDurationTask(CallLogEngine owner, CallLogItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {
        int duration = VoiceMsgEngine.getInstance().getVoiceDurationByUrl(this.item.getPhoneTag());
        Log.d("CallLogEngine", "playVoiceMsgByUrl onCallBack2", this.item.getPhoneTag(), Integer.valueOf(duration));
        if (duration > 0) {
            this.item.setDuration(duration);
            this.owner.mHandler.post(new VoicePlayNotifyTask2(this, duration));
        }
    }
}
