/*
 * Sends or saves the composer's current message for the given recipients. It goes as MMS when the
 * composer requires it or judges it should, and as a text message otherwise. The MMS branch
 * prepares the send and updates the thread state. It then either falls back to SMS on the same SIM
 * slot or starts a timed MMS task. All of this work sits between AppRuntime.beginTask and endTask.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;

import com.tencent.pb.common.util.Log;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

class MmsSendTask implements Runnable {
	final MmsComposer composer;
	final ArrayList recipients;
	final boolean saveOnly;

    MmsSendTask(final MmsComposer composer, final ArrayList recipients, final boolean saveOnly) {
    	this.composer = composer;
        this.recipients = recipients;
        this.saveOnly = saveOnly;
    }
    
    @Override
    public void run() {
    	AppRuntime.beginTask();

        // Send as MMS when required, otherwise as a plain text message
        if (composer.requiresMms() || composer.shouldSendAsMms(recipients, composer.mText.toString())) {
            Log.d("sendmms", "ready to send mms threadID=" + composer.threadId);
            final Uri requestUri= composer.uri;
            // The flag is passed to prepareSend and checked afterwards; when it is set, nothing is
            // sent.
            final AtomicBoolean cancelledFlag= new AtomicBoolean();
            final boolean prepareSuccess= composer.prepareSend(cancelledFlag);

            if (cancelledFlag.get()) {
                composer.threadManager.updateThreadState(composer.threadId, false, null);
            }else {
                composer.threadManager.updateThreadState(composer.threadId, false, null);
                if (!prepareSuccess) {
                    composer.sendAsSms(composer.simSlotPos);
                } else {
                    // The handler is bound to the main looper, so the timed task posts its work to
                    // the main thread.
                    final Handler processHandler = new Handler(composer.mContext.getMainLooper());
                    MmsUtils.startTimedTask(composer.mContext, requestUri, processHandler, composer, false);
                }
            }
        } else{
            final SpannableString spannable = new SpannableString(composer.mText);

            SmsMessageRecord mmsItem = new SmsMessageRecord();
            mmsItem.setSimSlotPos(composer.simSlotPos);
            mmsItem.setThreadId(composer.threadId);
            mmsItem.setBody(composer.mText.toString());
            // saveOnly is passed on only on the text path; the MMS path ignores it.
            composer.sendTextMsgInTextMode(spannable, mmsItem, recipients, saveOnly, composer.threadId.getId(), composer.getSimSubId());
        }
        AppRuntime.endTask();
    }
}
