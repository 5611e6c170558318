package updateserver;

import com.google.protobuf.nano.MessageNano;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.CsProto;
import voipserver.VoipServer;

/**
 * Replacement of the update server, on this machine. The update check is the CS command 9
 * (Cmd_CSGetUpdateInfoReq, a CsProto.Range whose rangeStart is the check mode) on the long link
 * of voipserver.VoipServer (the client's "longlink.address" setting); it is answered with the
 * published version as a CsProto.Event: versionCode, versionName (the title), installerName (the
 * notes), type (1 a plain update, 2 a recommended one), flags (1 force), dataDir (the full package's
 * URL, on this server's own HTTP port), processName (its size) and packageName (its MD5). With
 * nothing published the answer is errCode 1 and no body. The package is served over HTTP with
 * ranges (206 for "Range: bytes=N-", 416 past its end), so a broken download resumes.
 */
public class UpdateServer implements VoipServer.Extension, HttpHandler {

    static final int CMD_GET_UPDATE_INFO = 9;

    private final HttpServer http;
    private CsProto.Event published;
    private byte[] apk;
    /** The check modes asked, in order. */
    public final List<Integer> checks = Collections.synchronizedList(new ArrayList<Integer>());
    /**
     * While set, an answer waits until it is opened: in one test JVM the app's two processes share
     * their process flag, so a test switches it to the push process's before the answer arrives.
     */
    public volatile CountDownLatch hold;
    /** The Range headers of the package downloads, in order ("" for a whole one). */
    public final List<String> downloads = Collections.synchronizedList(new ArrayList<String>());

    public UpdateServer(VoipServer link) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/apk/", this);
        http.start();
        link.addExtension(this);
    }

    public void stop() {
        http.stop(0);
    }

    /** Publishes a version with its package; the answer's fields are as the class comment says. */
    public synchronized void publish(int versionCode, String versionName, String notes, int type, boolean force,
            byte[] apk) throws Exception {
        this.apk = apk;
        CsProto.Event event = new CsProto.Event();
        event.versionCode = versionCode;
        event.versionName = versionName;
        event.installerName = notes;
        event.type = type;
        event.flags = force ? 1 : 0;
        event.dataDir = "http://" + http.getAddress().getAddress().getHostAddress() + ":"
                + http.getAddress().getPort() + "/apk/com.tencent.pb_" + versionCode + ".apk";
        event.processName = String.valueOf(apk.length);
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(apk)) {
            md5.append(String.format("%02x", b & 0xff));
        }
        event.packageName = md5.toString();
        published = event;
    }

    @Override
    public VoipServer.Answer handle(int uin, int cmdId, byte[] body) throws IOException {
        if (cmdId != CMD_GET_UPDATE_INFO) {
            return null;
        }
        synchronized (this) {
            checks.add(MessageNano.mergeFrom(new CsProto.Range(), body).rangeStart);
        }
        CountDownLatch gate = hold;
        try {
            if (gate != null && !gate.await(10, TimeUnit.SECONDS)) {
                return null;
            }
        } catch (InterruptedException e) {
            return null;
        }
        return answer();
    }

    private synchronized VoipServer.Answer answer() {
        return published == null ? new VoipServer.Answer(1, null) : new VoipServer.Answer(0, published);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] data;
        synchronized (this) {
            data = apk;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        synchronized (this) {
            downloads.add(range == null ? "" : range);
        }
        if (data == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        int start = 0;
        int code = 200;
        if (range != null && range.startsWith("bytes=")) {
            start = Integer.parseInt(range.substring(6, range.indexOf('-')));
            code = 206;
            if (start >= data.length) {
                exchange.sendResponseHeaders(416, -1);
                exchange.close();
                return;
            }
            exchange.getResponseHeaders().set("Content-Range",
                    "bytes " + start + "-" + (data.length - 1) + "/" + data.length);
        }
        exchange.sendResponseHeaders(code, data.length - start);
        OutputStream out = exchange.getResponseBody();
        out.write(data, start, data.length - start);
        out.close();
    }
}
