/*
 * Counts the call-log records for one item, then tries to fill in a voice record's duration. The
 * count comes from the store: the merged count when preferDelete or preferMerge is set, otherwise
 * the per-item count, which also reports a statistic when the number belongs to the no-trace
 * contacts. The count is only logged. For the duration step, a voice file download is started with
 * a DurationLoadCallback that can update the duration later. The engine is updated at once only if
 * the download call returns a non-null result and a positive duration is already known.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.pb.common.util.Log;

class CallLogCountTask implements Runnable {
    final CallLogItem item;
    final CallLogEngine owner;
    final boolean preferDelete;
    final boolean preferMerge;
    final String phoneNumber;
    final int slot;

    CallLogCountTask(CallLogEngine owner, boolean preferDelete, boolean preferMerge, CallLogItem item, String phoneNumber, int slot) {
        this.owner = owner;
        this.preferDelete = preferDelete;
        this.preferMerge = preferMerge;
        this.item = item;
        this.phoneNumber = phoneNumber;
        this.slot = slot;
    }

    @Override
    public void run() {
        long count;
        // The preferDelete and preferMerge branches do the same thing, and preferDelete is checked
        // first.
        if (this.preferDelete) {
            count = CallLogStore.getInstance().countMerged(this.item);
        } else if (this.preferMerge) {
            count = CallLogStore.getInstance().countMerged(this.item);
        } else {
            count = CallLogStore.getInstance().countByItem(this.item);
            if (NoTraceContactManager.getInstance().containsContact(this.phoneNumber)) {
                StatReporter.report(867, 3, String.valueOf(this.slot));
            }
        }
        Log.d("CallLogEngine", "count:" + count);
        // A null or empty phone tag skips both the download and the update.
        if (!TextUtils.isEmpty(this.item.getPhoneTag())
                && VoiceFileDownloader.getInstance().downloadVoiceFile(this.item.getPhoneTag(), new DurationLoadCallback(this)) != null
                && VoiceMsgEngine.getInstance().getVoiceDurationByUrl(this.item.getPhoneTag()) > 0) {
            this.owner.updateVoiceCallLogDuration(this.item.getRawText(), this.item.getPhoneTag(), this.slot);
        }
    }
}
