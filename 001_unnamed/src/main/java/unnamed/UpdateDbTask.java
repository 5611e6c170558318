/*
 * Background job that downloads each item of the server catalog through LocationFileHelper,
 * choosing the update method by the item's kind and using its title as the URL. It gathers a
 * result value and a flag for model or simhash updates, then publishes TOPIC_SP_UPDATED and
 * reports the result to PushService.notifier. It always clears LocationUpdateHelper's updating
 * flag when done so a later check can start.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.remote.PushService;

class UpdateDbTask implements Runnable {
    final CsProtocol.ItemInfo2[] files;
    final LocationUpdateHelper owner;

    UpdateDbTask(LocationUpdateHelper thiz, CsProtocol.ItemInfo2[] files) {
        this.owner = thiz;
        this.files = files;
    }

    public void run() {
        boolean updateSP = false;
        // Bit set of updated files, reported to the network event topic.
        int resultCode = 0;
        try {
            int i = 0;
            while (i < this.files.length) {
                // Connectivity and download permission are checked again for each item, so losing
                // the network mid-run skips the remaining items while the loop still runs to the
                // end.
                if (NetworkUtil.isNetworkConnected() && NetworkUtil.isDownloadAllowed() && this.files[i] != null) {
                    if (!TextUtils.isEmpty(this.files[i].title)) {
                        Log.d("jdoe", "downloadString ", this.files[i].kind, this.files[i].title);
                        if (this.files[i].kind == 5) {
                            LocationFileHelper.getInstance().updateTop5wInterceptFile(this.files[i].title);
                        } else if (this.files[i].kind == 1) {
                            LocationFileHelper.getInstance().updateNldbFile(this.files[i].title);
                            TelLocationFinder.getInstance().loadLocationData(PhoneBookUtils.APPLICATION_CONTEXT);
                            // nldb and hmt add their values whatever the download result, whereas
                            // subnldb adds 256 only on success.
                            resultCode++;
                        } else if (this.files[i].kind == 0) {
                            LocationFileHelper.getInstance().updateYdFile(this.files[i].title);
                            resultCode += 16;
                        } else if (this.files[i].kind == 4) {
                            if (LocationFileHelper.getInstance().updateSubNldbFile(this.files[i].title)) {
                                resultCode += 256;
                            }
                        } else if (this.files[i].kind == 2) {
                            if (LocationFileHelper.getInstance().updateModelFile(this.files[i].title)) {
                                updateSP = true;
                            }
                        } else if (this.files[i].kind == 3) {
                            if (LocationFileHelper.getInstance().updateSimhashFile(this.files[i].title)) {
                                updateSP = true;
                            }
                        }
                    }
                }
                i++;
            }
            if (updateSP) {
                EventCenter mEventCenter = (EventCenter) ServiceLocator.getService("EventCenter");
                mEventCenter.publish("TOPIC_SP_UPDATED", 0, 0, 0, null);
            }
            // Keeps the value within what onTPFEvent accepts; e.g. 1 + 16 + 256 = 273 passes
            // unchanged, while a larger total from repeated kinds is cut to 273.
            if (resultCode > 273) {
                resultCode = 273;
            }
            if (resultCode > 0) {
                // Nothing is reported when no counted file was processed.
                PushService.notifier.setStringValue(39, resultCode, null);
            }
        } catch (Exception e) {
        } finally {
            // Runs even after an exception, so a failed run does not leave updating stuck at true.
            this.owner.updating = false;
        }
    }
}
