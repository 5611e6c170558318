/*
 * Sends the owner's composed message. Text with no MMS content, to recipients that do not need
 * MMS, goes out as SMS with a record tagged with SIM slot, thread and body. Otherwise the MMS is
 * prepared, then either stopped, reported as failed, or handed to a timed task. Every path calls
 * AppContext begin and end operation as a pair.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;

import com.tencent.pb.common.util.Log;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

class SendMmsRunnable
    implements Runnable
{

    public void run()
    {
        AppContext.beginOperation();
        // Both checks must fail for SMS. Either MMS content or recipients that need MMS selects
        // the MMS branch.
        if (!owner.hasMmsContent() && !owner.needsMmsFor(recipients, owner.mText.toString()))
        {
            // Plain text to plain recipients: send as SMS
            SpannableString spannablestring = new SpannableString(owner.mText);
            SmsMessageRecord smsmessagerecord = new SmsMessageRecord();
            smsmessagerecord.setSimSlotPos(owner.simSlot);
            smsmessagerecord.setThreadId(owner.conversation);
            smsmessagerecord.setBody(owner.mText.toString());
            owner.sendAsSms(spannablestring, smsmessagerecord, recipients, isDelayed, owner.conversation.getRecipientList(), owner.getSendOptions());
        } else
        {
            Log.d("sendmms", (new StringBuilder("ready to send mms threadID=")).append(owner.conversation).toString());
            // The URI is read before preparation runs, and this value is the one later passed to
            // the timed task.
            Uri uri = owner.messageUri;
            AtomicBoolean atomicboolean = new AtomicBoolean();
            boolean flag = owner.prepareMmsMessage(atomicboolean);
            // prepareMmsMessage sets this flag to stop the send. It is checked before the
            // preparation result.
            if (atomicboolean.get())
            {
                owner.stateListener.onSendStateChanged(owner.conversation, false, null);
                // This early return must end the operation itself, because the shared call at the
                // bottom is skipped.
                AppContext.endOperation();
                return;
            }
            owner.stateListener.onSendStateChanged(owner.conversation, false, null);
            if (!flag)
            {
                owner.onMmsPrepareFailed(owner.simSlot);
            } else
            {
                Context context = owner.mContext;
                // The handler is bound to the main looper, so anything posted through it runs on
                // the UI thread whatever thread runs this.
                Handler handler = new Handler(owner.mContext.getMainLooper());
                MmsUtils.startTimedTask(context, uri, handler, owner, false);
            }
        }
        AppContext.endOperation();
    }

    final MmsComposer owner;
    final ArrayList recipients;
    final boolean isDelayed;

    SendMmsRunnable(MmsComposer mmscomposer, ArrayList arraylist, boolean flag)
    {
        owner = mmscomposer;
        recipients = arraylist;
        isDelayed = flag;
    }
}
