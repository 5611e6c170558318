package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Telephony;
import android.text.SpannableString;
import android.text.TextUtils;

import com.google.android.mms.pdu.EncodedStringValue;
import com.google.android.mms.pdu.GenericPdu;
import com.google.android.mms.pdu.MultimediaMessagePdu;
import com.google.android.mms.pdu.PduBody;
import com.google.android.mms.pdu.PduPart;
import com.google.android.mms.pdu.SendReq;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.SafeContentResolver;
import com.tencent.pb.intercept.common.InterceptDefine;
import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.msg.model.IdModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One outgoing message as the engines' send tasks compose it: recipients, text, an attachment
 * (a part's uri, or a whole MMS whose parts are taken over), subject, date, store type (pbType)
 * and SIM slot. send finds the thread, then MmsSendTask sends it in the background: text through
 * SmsSender's queue, an MMS (an attachment, a subject, type 1, or an e-mail recipient) as a
 * SendReq written into the outbox of its store and handed to TransactionService.
 */
public class MmsComposer extends BaseMessageTask {

    private static final String TAG = "MmsComposer";

    /** The thread a message goes to: its id and its recipients. */
    public static class ThreadRef extends IdModel.Id {
        private final List<String> recipients;

        ThreadRef(long id, List<String> recipients) {
            super(id, (byte) 1, null);
            this.recipients = recipients;
        }

        public List<String> getRecipientList() {
            return recipients;
        }

        @Override
        public String toString() {
            return String.valueOf(getId());
        }
    }

    final MsgEngineListener stateListener;
    final MsgEngineListener threadManager;
    ThreadRef conversation;
    ThreadRef threadId;
    int simSlot;
    int simSlotPos;
    /** The MMS written into the outbox (null before send). */
    Uri messageUri;
    private Uri attachment;
    private MsgItem msgItem;
    private String subject;
    private long date;

    public MmsComposer(Context context, MsgEngineListener listener) {
        super(context, listener);
        stateListener = listener;
        threadManager = listener;
    }

    public void setRecipients(List<String> recipients) {
        setAddresses(recipients);
    }

    public void setAddressList(List<String> recipients) {
        setAddresses(recipients);
    }

    public void setMsgItem(MsgItem item) {
        msgItem = item;
    }

    public void setMsg(MsgItem item) {
        setMsgItem(item);
    }

    public void setMessage(MsgItem item) {
        setMsgItem(item);
    }

    public void bindMessage(MsgItem item) {
        setMsgItem(item);
    }

    public void setSubject(String subject, boolean notify) {
        this.subject = subject;
    }

    public void setSubjectText(String subject, boolean notify) {
        setSubject(subject, notify);
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setSendDate(long date) {
        setDate(date);
    }

    /** 0: text, 1: MMS. */
    public void setContentType(byte type) {
        setFlag(type);
    }

    public void setMessageType(byte type) {
        setFlag(type);
    }

    public void setMsgType(byte type) {
        setFlag(type);
    }

    public void setType(byte type) {
        setFlag(type);
    }

    public void setAttachment(Uri uri) {
        attachment = uri;
    }

    public void addAttachment(Uri uri) {
        setAttachment(uri);
    }

    public void setAttachmentUri(Uri uri) {
        setAttachment(uri);
    }

    public void setPartUri(Uri uri) {
        setAttachment(uri);
    }

    @Override
    public void setUri(Uri uri) {
        setAttachment(uri);
    }

    /** The system store keeps the system types; the others go to the app's own store. */
    private boolean inSystemStore() {
        return InterceptDefine.isSystemPbType(getPbType());
    }

    /** Saves (sends) the composed message on the SIM slot; returns its thread id, -1 on failure. */
    public long save(int simSlot, boolean delayed) {
        return send(simSlot, delayed);
    }

    /** Writes the composed MMS over the message at uri (its parts and the new recipients). */
    public void save(Uri uri) {
        setAttachment(uri);
    }

    /**
     * Finds (or creates) the thread of the recipients and sends in the background. Returns the
     * thread id, or -1 (with a toast) when there is no recipient.
     */
    public long send(int simSlot, boolean delayed) {
        ArrayList<String> recipients = new ArrayList<String>();
        if (addresses != null) {
            for (String address : addresses) {
                if (!TextUtils.isEmpty(address)) {
                    recipients.add(address);
                }
            }
        }
        if (recipients.isEmpty()) {
            new Handler(Looper.getMainLooper()).post(new ErrorToastTask(this, -3));
            return -1;
        }
        if (mText == null) {
            mText = "";
        }
        if (msgItem != null && TextUtils.isEmpty(mText) && getFlag() == 0 && msgItem.getBody() != null) {
            mText = msgItem.getBody();
        }
        long id = inSystemStore() ? MessageEngine.getInstance().getThreadId(recipients)
                : SmsInterceptDao.getInstance().getThreadId(new ArrayList<String>(recipients), getPbType());
        if (id <= 0) {
            return -1;
        }
        this.simSlot = simSlot;
        this.simSlotPos = simSlot;
        conversation = new ThreadRef(id, recipients);
        threadId = conversation;
        if (requiresMms() || shouldSendAsMms(recipients, mText.toString())) {
            messageUri = persistOutbox(recipients);
            uri = messageUri;
        }
        threadManager.updateThreadState(threadId, true, null);
        ThreadPool.EXECUTOR.execute(new MmsSendTask(this, recipients, delayed));
        return id;
    }

    private byte getFlag() {
        return flag;
    }

    public boolean requiresMms() {
        return getFlag() == 1 || attachment != null || !TextUtils.isEmpty(subject);
    }

    public boolean hasMmsContent() {
        return requiresMms();
    }

    /** An e-mail recipient can only be reached by MMS. */
    public boolean shouldSendAsMms(List<String> recipients, String text) {
        if (recipients != null) {
            for (String recipient : recipients) {
                if (MmsUtils.isEmailAddress(recipient)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean needsMmsFor(List<String> recipients, String text) {
        return shouldSendAsMms(recipients, text);
    }

    /** Sets cancelled when there is nothing to send; true when the MMS stands in the outbox. */
    public boolean prepareSend(AtomicBoolean cancelled) {
        if (attachment == null && TextUtils.isEmpty(mText) && TextUtils.isEmpty(subject)) {
            cancelled.set(true);
            return false;
        }
        return messageUri != null;
    }

    public boolean prepareMmsMessage(AtomicBoolean cancelled) {
        return prepareSend(cancelled);
    }

    private Uri persistOutbox(List<String> recipients) {
        try {
            SendReq req = new SendReq();
            for (String recipient : recipients) {
                req.addTo(new EncodedStringValue(recipient));
            }
            if (!TextUtils.isEmpty(subject)) {
                req.setSubject(new EncodedStringValue(subject));
            }
            req.setDate((date > 0 ? date : System.currentTimeMillis()) / 1000L);
            req.setBody(buildBody());
            if (inSystemStore()) {
                return MmsUtils.persist(req, Telephony.Mms.Outbox.CONTENT_URI);
            }
            return PduHelper.getInstance(mContext).persist(req, Uri.withAppendedPath(InterceptProvider.mmsUri, "outbox"), getPbType());
        } catch (Exception e) {
            Log.w(TAG, "persistOutbox", e);
            return null;
        }
    }

    private PduBody buildBody() {
        PduBody body = new PduBody();
        if (!TextUtils.isEmpty(mText)) {
            PduPart text = new PduPart();
            text.setContentType("text/plain".getBytes());
            text.setCharset(106);
            text.setContentLocation("text.txt".getBytes());
            text.setContentId("<text>".getBytes());
            text.setData(mText.toString().getBytes());
            body.addPart(text);
        }
        if (attachment == null) {
            return body;
        }
        GenericPdu source = isMessageUri(attachment) ? MmsUtils.loadPdu(attachment) : null;
        if (source instanceof MultimediaMessagePdu && ((MultimediaMessagePdu) source).getBody() != null) {
            PduBody parts = ((MultimediaMessagePdu) source).getBody();
            for (int i = 0; i < parts.getPartsNum(); i++) {
                body.addPart(parts.getPart(i));
            }
            return body;
        }
        PduPart part = new PduPart();
        String type = mContext.getContentResolver().getType(attachment);
        if (TextUtils.isEmpty(type) && msgItem != null && msgItem.getMmsPartList() != null && msgItem.getMmsPartList().size() > 0) {
            type = msgItem.getMmsPartList().get(0).getMimeType();
        }
        part.setContentType((!TextUtils.isEmpty(type) ? type : "image/jpeg").getBytes()); // a picked picture is saved as JPEG
        String name = attachment.getLastPathSegment() != null ? attachment.getLastPathSegment() : "attachment";
        part.setContentLocation(name.getBytes());
        part.setContentId(("<" + name + ">").getBytes());
        part.setDataUri(attachment);
        body.addPart(part);
        return body;
    }

    /** A whole message of the system MMS store or the app's own one (mms/#). */
    private static boolean isMessageUri(Uri uri) {
        List<String> path = uri.getPathSegments();
        if ("mms".equals(uri.getAuthority())) {
            return path.size() >= 1 && !"part".equals(path.get(0)) && TextUtils.isDigitsOnly(path.get(path.size() - 1));
        }
        return InterceptProvider.MMS_SMS_AUTHORITY.equals(uri.getAuthority()) && path.size() >= 2
                && "mms".equals(path.get(0)) && !"part".equals(path.get(1)) && TextUtils.isDigitsOnly(path.get(path.size() - 1));
    }

    public int getSimSubId() {
        return simSlotPos;
    }

    public int getSendOptions() {
        return getSimSubId();
    }

    /** Queues the text to the recipients (saveOnly: without refreshing the list). */
    public void sendTextMsgInTextMode(SpannableString text, SmsMessageRecord record, List<String> recipients, boolean saveOnly, long thread, int subId) {
        SmsSender.getInstance().sendSms(record.getSimSlotPos(), getPbType(), text.toString(), recipients, !saveOnly, thread, 0);
        threadManager.updateThreadState(threadId, false, record);
        onSent();
    }

    public void sendAsSms(SpannableString text, SmsMessageRecord record, List<String> recipients, boolean delayed, List<String> threadRecipients, int sendOptions) {
        sendTextMsgInTextMode(text, record, recipients, delayed, conversation.getId(), sendOptions);
    }

    /** Sends the text as SMS when the MMS could not be written. */
    public void sendAsSms(int slot) {
        SmsMessageRecord record = new SmsMessageRecord();
        record.setSimSlotPos(slot);
        record.setThreadId(threadId);
        record.setBody(mText.toString());
        sendTextMsgInTextMode(new SpannableString(mText), record, conversation.getRecipientList(), false, threadId.getId(), slot);
    }

    public void onMmsPrepareFailed(int slot) {
        sendAsSms(slot);
    }

    /** After a send, the thread's SMS draft is gone. */
    void onSent() {
        if (inSystemStore()) {
            ThreadPool.EXECUTOR.execute(new SmsDeleteTask(this, Telephony.Sms.CONTENT_URI, "thread_id=? AND type=3",
                    new String[]{String.valueOf(threadId.getId())}));
        } else {
            SmsInterceptDao.getInstance().deleteDraft(threadId.getId());
        }
    }

    /** Gives the composed message up: nothing more is sent from it. */
    public void finish() {
        setDiscard(true);
        if (messageUri != null) {
            new SafeContentResolver(mContext).delete(messageUri, null, null);
            messageUri = null;
        }
    }

    public void handleGenericError() {
        finish();
    }

    /** Marks the outbox MMS pending for TransactionService (own store only; the system keeps its own). */
    void markPending(Uri mms) {
        if (mms == null || inSystemStore()) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("proto_type", 1);
        values.put("msg_id", android.content.ContentUris.parseId(mms));
        values.put("msg_type", 128);
        values.put("due_time", 0);
        new SafeContentResolver(mContext).insert(InterceptProvider.pendingMessagesUri, values);
    }
}
