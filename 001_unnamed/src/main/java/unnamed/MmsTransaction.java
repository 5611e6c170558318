package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.Telephony;

import com.google.android.mms.pdu.GenericPdu;
import com.google.android.mms.pdu.NotificationInd;
import com.google.android.mms.pdu.NotifyRespInd;
import com.google.android.mms.pdu.PduComposer;
import com.google.android.mms.pdu.PduHeaders;
import com.google.android.mms.pdu.PduPersister;
import com.google.android.mms.pdu.SendConf;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.SafeContentResolver;
import com.tencent.pb.intercept.common.InterceptDefine;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

/**
 * One MMS exchange with the carrier's MMSC over the MMS network of a SIM slot: download the
 * message a notification (type 0/1) points at into the inbox of its store, or send (type 2) /
 * report read (type 3) the message at the uri and file it in the sent box. process runs it on the
 * calling thread; the observers hear the end (state SUCCESS or FAILED). A download is answered
 * with an M-NotifyResp.ind (retrieved).
 */
public class MmsTransaction extends TransactionObservable {

    private static final String TAG = "pbmms";
    private static final String MMS_TYPE = "application/vnd.wap.mms-message";

    public final int simPos;
    public int pbType;
    private final Context context;
    private final int serviceId;
    private final int type;
    private final Uri uri;
    private final TransactionState state = new TransactionState();

    public MmsTransaction(Context context, int serviceId, TransactionBundle bundle, int simPos) {
        this.context = context;
        this.serviceId = serviceId;
        this.type = bundle.getTransactionType();
        this.uri = Uri.parse(bundle.getUri());
        this.pbType = bundle.getPbType();
        this.simPos = simPos;
    }

    public int getServiceId() {
        return serviceId;
    }

    public int getType() {
        return type;
    }

    public TransactionState getState() {
        return state;
    }

    public Uri getUri() {
        return uri;
    }

    /** The same request (type and message) as other. */
    public boolean isEquivalent(MmsTransaction other) {
        return other != null && type == other.type && uri.equals(other.uri);
    }

    /** Runs the exchange, then tells the observers; a failed send is scheduled for a retry. */
    public void process() {
        try {
            switch (type) {
                case 0:
                case 1:
                    retrieve();
                    break;
                case 2:
                case 3:
                    send();
                    break;
                default:
                    throw new IOException("unknown transaction type " + type);
            }
            state.setState(TransactionState.SUCCESS);
        } catch (Throwable e) {
            Log.w(TAG, "transaction failed", uri, e);
            state.setState(TransactionState.FAILED);
            state.setContentUri(uri);
            if (type == 2) {
                RetryScheduler.getInstance(context).handleNoNetwork(uri);
            }
        } finally {
            notifyObservers();
        }
    }

    /** The failure that processing hit before it could run (e.g. no MMS connectivity). */
    public void fail() {
        state.setState(TransactionState.FAILED);
        state.setContentUri(uri);
        notifyObservers();
    }

    private boolean inSystemStore() {
        return InterceptDefine.isSystemMmsUri(uri);
    }

    private void send() throws Exception {
        GenericPdu pdu = MmsUtils.loadPdu(uri);
        if (pdu == null) {
            throw new IOException("no message at " + uri);
        }
        byte[] data = new PduComposer(context, pdu).make();
        if (data == null) {
            throw new IOException("cannot compose " + uri);
        }
        byte[] response = exchange(null, data);
        GenericPdu conf = MmsUtils.parsePdu(response);
        if (type == 2 && (!(conf instanceof SendConf)
                || ((SendConf) conf).getResponseStatus() != PduHeaders.RESPONSE_STATUS_OK)) {
            throw new IOException("MMSC refused " + uri);
        }
        if (inSystemStore()) {
            PduPersister.getPduPersister(context).move(uri, Telephony.Mms.Sent.CONTENT_URI);
        } else {
            ContentValues values = new ContentValues();
            values.put("msg_box", Telephony.Mms.MESSAGE_BOX_SENT);
            new SafeContentResolver(context).update(uri, values, null, null);
            new SafeContentResolver(context).delete(InterceptProvider.pendingMessagesUri,
                    "proto_type=1 AND msg_id=?", new String[]{uri.getLastPathSegment()});
        }
        state.setContentUri(uri);
    }

    private void retrieve() throws Exception {
        GenericPdu pdu = MmsUtils.loadPdu(uri);
        if (!(pdu instanceof NotificationInd) || ((NotificationInd) pdu).getContentLocation() == null) {
            throw new IOException("no notification at " + uri);
        }
        String location = new String(((NotificationInd) pdu).getContentLocation());
        GenericPdu conf = MmsUtils.parsePdu(exchange(location, null));
        if (conf == null) {
            throw new IOException("cannot parse the message of " + location);
        }
        Uri message = inSystemStore() ? MmsUtils.persist(conf, Telephony.Mms.Inbox.CONTENT_URI)
                : PduHelper.getInstance(context).persist(conf, Uri.withAppendedPath(InterceptProvider.mmsUri, "inbox"), pbType);
        if (message == null) {
            throw new IOException("cannot store the message of " + location);
        }
        new SafeContentResolver(context).delete(uri, null, null);
        state.setContentUri(message);
        try { // M-NotifyResp.ind: the MMSC may let the message go
            exchange(null, new PduComposer(context, new NotifyRespInd(PduHeaders.CURRENT_MMS_VERSION,
                    ((NotificationInd) pdu).getTransactionId(), PduHeaders.STATUS_RETRIEVED)).make());
        } catch (IOException e) {
            Log.w(TAG, "notify-resp", location, e);
        }
    }

    /**
     * POSTs data to url (the MMSC when null), or GETs url when data is null, through the MMS proxy
     * of the SIM's APN; the response body.
     */
    private byte[] exchange(String url, byte[] data) throws IOException {
        MmsTransactionSettings settings = new MmsTransactionSettings(context, null, simPos);
        if (url == null) {
            url = settings.getMmsc();
        }
        if (url == null || url.length() == 0) {
            throw new IOException("no MMSC");
        }
        Proxy proxy = settings.hasProxy()
                ? new Proxy(Proxy.Type.HTTP, new InetSocketAddress(settings.getProxyAddress(),
                        settings.getPort() > 0 ? settings.getPort() : 80))
                : Proxy.NO_PROXY;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection(proxy);
        try {
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(60000);
            connection.setRequestProperty("Accept", "*/*, " + MMS_TYPE + ", application/vnd.wap.sic");
            if (data != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", MMS_TYPE);
                connection.setFixedLengthStreamingMode(data.length);
                OutputStream out = connection.getOutputStream();
                out.write(data);
                out.close();
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
