package mmsserver;

import android.content.Context;

import com.google.android.mms.InvalidHeaderValueException;
import com.google.android.mms.pdu.GenericPdu;
import com.google.android.mms.pdu.PduComposer;
import com.google.android.mms.pdu.PduHeaders;
import com.google.android.mms.pdu.PduParser;
import com.google.android.mms.pdu.RetrieveConf;
import com.google.android.mms.pdu.SendConf;
import com.google.android.mms.pdu.SendReq;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Replacement of the carrier's MMS centre (MMSC) and its WAP proxy, on this machine: an HTTP
 * server on an ephemeral localhost port, reached through the APN setting of the SIM (mmsc,
 * mmsproxy and mmsport of the telephony carriers table; requests may come as a proxy's absolute
 * URIs). A message put there (offer) is served as an M-Retrieve.conf at the content location that
 * offer returns; an unknown or expired location answers 404. A POSTed M-Send.req is kept and
 * answered with an M-Send.conf carrying a message id and the response status (ok unless a test set
 * another); M-NotifyResp.ind and M-Acknowledge.ind are kept and answered with an empty 200. PDUs
 * are read with PduParser and written with PduComposer (which takes a Context for its resolver).
 */
public class MmsServer implements HttpHandler {

    private static final String MMS_TYPE = "application/vnd.wap.mms-message";

    private final Context context;
    private final HttpServer http;
    private final Map<String, byte[]> messages = new ConcurrentHashMap<String, byte[]>();
    private int nextId;
    /** The M-Send.req taken, in order. */
    public final List<SendReq> sent = Collections.synchronizedList(new ArrayList<SendReq>());
    /** The M-NotifyResp.ind / M-Acknowledge.ind taken, in order. */
    public final List<GenericPdu> acknowledged = Collections.synchronizedList(new ArrayList<GenericPdu>());
    /** The X-Mms-Response-Status of the next M-Send.conf. */
    public volatile int sendStatus = PduHeaders.RESPONSE_STATUS_OK;

    public MmsServer(Context context) throws IOException {
        this.context = context;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/mms", this);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public String host() {
        return http.getAddress().getAddress().getHostAddress();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The MMSC address of the APN. */
    public String mmsc() {
        return "http://" + host() + ":" + port() + "/mms";
    }

    /** Keeps message for download (with a transaction id of the MMSC's); its content location. */
    public synchronized String offer(RetrieveConf message) {
        String location = mmsc() + "/" + (++nextId);
        message.setTransactionId(("T" + nextId).getBytes(StandardCharsets.US_ASCII));
        messages.put(location.substring(location.indexOf("/mms")), new PduComposer(context, message).make());
        return location;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            if ("GET".equals(exchange.getRequestMethod())) {
                byte[] message = messages.get(exchange.getRequestURI().getPath());
                answer(exchange, message == null ? 404 : 200, message);
                return;
            }
            GenericPdu pdu = new PduParser(read(exchange.getRequestBody()), false).parse();
            if (pdu instanceof SendReq) {
                sent.add((SendReq) pdu);
                answer(exchange, 200, sendConf(((SendReq) pdu).getTransactionId(), "M" + sent.size()));
            } else if (pdu != null && (pdu.getMessageType() == PduHeaders.MESSAGE_TYPE_NOTIFYRESP_IND
                    || pdu.getMessageType() == PduHeaders.MESSAGE_TYPE_ACKNOWLEDGE_IND)) {
                acknowledged.add(pdu);
                answer(exchange, 200, new byte[0]);
            } else {
                answer(exchange, 400, null);
            }
        } finally {
            exchange.close();
        }
    }

    /** An M-Send.conf; PduComposer has no make() for it, so its own encoders write the fields. */
    private byte[] sendConf(final byte[] transactionId, final String messageId) {
        try {
            return new PduComposer(context, new SendConf()) {
                byte[] compose() {
                    appendOctet(PduHeaders.MESSAGE_TYPE);
                    appendOctet(PduHeaders.MESSAGE_TYPE_SEND_CONF);
                    appendOctet(PduHeaders.TRANSACTION_ID);
                    appendTextString(transactionId);
                    appendOctet(PduHeaders.MMS_VERSION);
                    appendShortInteger(PduHeaders.CURRENT_MMS_VERSION);
                    appendOctet(PduHeaders.RESPONSE_STATUS);
                    appendOctet(sendStatus);
                    appendOctet(PduHeaders.MESSAGE_ID);
                    appendTextString(messageId);
                    return mMessage.toByteArray();
                }
            }.compose();
        } catch (InvalidHeaderValueException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void answer(HttpExchange exchange, int code, byte[] body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(code, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", MMS_TYPE);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        return body.toByteArray();
    }
}
