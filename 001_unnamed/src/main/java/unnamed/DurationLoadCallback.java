/*
 * Download listener for CallLogCountTask: once the voice file is ready, it reads the file's
 * duration and passes it to the engine for the same item.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class DurationLoadCallback implements LoadListener {
    final CallLogCountTask owner;

    DurationLoadCallback(CallLogCountTask owner) {
        this.owner = owner;
    }

    @Override
    public void onDownloadFinished(String status, String path) {
        Log.d("CallLogEngine", "loadFile onCallBack,path=", path);
        // A null path means no file is available, so the duration is not read.
        if (path != null) {
            int duration = VoiceMsgEngine.getInstance().getVoiceDurationByUrl(this.owner.item.getPhoneTag());
            Log.d("CallLogEngine", "duration=", Integer.valueOf(duration));
            if (duration > 0) {
                this.owner.owner.updateVoiceCallLogDuration(this.owner.item.getRawText(), this.owner.item.getPhoneTag(), duration);
            }
        }
    }
}
