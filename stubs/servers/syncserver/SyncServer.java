package syncserver;

import NORVANO.AccInfo;
import NORVANO.CheckPimPwdReq;
import NORVANO.CheckPimPwdResp;
import NORVANO.DBStatus;
import NORVANO.GetAccServerConfigResp;
import NORVANO.GetRecordNumReq;
import NORVANO.GetRecordNumResp;
import NORVANO.GetUserIdentityReq;
import NORVANO.GetUserIdentityResp;
import NORVANO.IpAndPort;
import NORVANO.SyncLoginReq;
import NORVANO.SyncLoginResp;

import com.qq.jce.wup.UniPacket;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.crypto.Cipher;

/**
 * Stand-in for the contact sync service (a server that can't be had; tests start it on this
 * machine). Over HTTP it answers the WUP functions of the sign-in and sync steps (SyncLogin,
 * CheckPimPwd, GetUserIdentity with GetAccServerList, GetRecordNum) and the count check
 * /tccsync/check; the client's addresses are names of the real service, so it is reached through
 * the JVM's http.proxyHost/http.proxyPort settings. Its TCP port carries the sync sessions
 * (DhwConnection) and the push links; GetAccServerList hands that address out. It keeps the
 * records each account's devices upload, per data type, and hands them back to the account's
 * other devices. Sign-in is a plain stand-in: the first login of an account sets its password.
 */
public final class SyncServer {

    /** A record as uploaded (its JCE payload), with the uploader's checksum and a version. */
    static final class Rec {
        final int id;
        byte[] data;
        long checksum;
        int version;
        boolean deleted;

        Rec(int id) {
            this.id = id;
        }
    }

    /** What a device holds of a record: its own id for it and the version it has. */
    static final class Known {
        final String clientId;
        final int version;

        Known(String clientId, int version) {
            this.clientId = clientId;
            this.version = version;
        }
    }

    static final class Device {
        final Map<Integer, Map<Integer, Known>> known = new HashMap<Integer, Map<Integer, Known>>();

        Map<Integer, Known> of(int dataType) {
            Map<Integer, Known> m = known.get(dataType);
            if (m == null) {
                m = new HashMap<Integer, Known>();
                known.put(dataType, m);
            }
            return m;
        }
    }

    static final class Account {
        final String name;
        String md5pwd;
        String loginKey = "";
        final Map<Integer, Map<Integer, Rec>> recs = new HashMap<Integer, Map<Integer, Rec>>();
        final Map<String, Device> devices = new HashMap<String, Device>();
        int nextId = 1;
        int version = 0;

        Account(String name) {
            this.name = name;
        }

        Map<Integer, Rec> recs(int dataType) {
            Map<Integer, Rec> m = recs.get(dataType);
            if (m == null) {
                m = new TreeMap<Integer, Rec>();
                recs.put(dataType, m);
            }
            return m;
        }

        int liveCount(int dataType) {
            int n = 0;
            for (Rec r : recs(dataType).values()) {
                if (!r.deleted) {
                    n++;
                }
            }
            return n;
        }
    }

    /** The keys of a sync session that GetUserIdentity opened (found by its token T3). */
    static final class Token {
        final String account;
        final byte[] r2;

        Token(String account, byte[] r2) {
            this.account = account;
            this.r2 = r2;
        }
    }

    private final Map<String, Account> accounts = new HashMap<String, Account>();
    private final Map<String, Token> tokens = new HashMap<String, Token>();
    final Map<String, DhwConnection.Sync> syncs = new HashMap<String, DhwConnection.Sync>();
    private final List<DhwConnection> pushLinks = new CopyOnWriteArrayList<DhwConnection>();
    private final SecureRandom random = new SecureRandom();
    private final KeyPair rsa;
    private HttpServer http;
    private ServerSocket tcp;

    public SyncServer() {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024, random);
            rsa = g.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Listens on this machine (the loopback address), on free ports. */
    public void start() throws IOException {
        InetAddress local = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(local, 0), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.start();
        tcp = new ServerSocket(0, 50, local);
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                accept();
            }
        }, "syncserver-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
        try {
            if (tcp != null) {
                tcp.close();
            }
        } catch (IOException e) {
            // closing anyway
        }
        for (DhwConnection link : pushLinks) {
            link.close();
        }
    }

    public int getHttpPort() {
        return http.getAddress().getPort();
    }

    public int getTcpPort() {
        return tcp.getLocalPort();
    }

    /** The server's RSA public key (X.509, Base64): the client's setting for sealing its R1. */
    public String getPublicKey() {
        return Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded());
    }

    /** The live records of one data type of an account: server id to uploaded payload. */
    public synchronized Map<Integer, byte[]> records(String account, int dataType) {
        Map<Integer, byte[]> out = new TreeMap<Integer, byte[]>();
        Account a = accounts.get(account);
        if (a != null) {
            for (Rec r : a.recs(dataType).values()) {
                if (!r.deleted) {
                    out.put(r.id, r.data);
                }
            }
        }
        return out;
    }

    /** Opens an account with a password (its md5 in hex, as the client sends it), as a sign-up would. */
    public synchronized void addAccount(String name, String password) throws Exception {
        Account a = new Account(name);
        StringBuilder hex = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        a.md5pwd = hex.toString();
        accounts.put(name, a);
    }

    /**
     * Changes a record on the server's side (as another device or the web page would): the
     * account's devices get it at their next sync, and its push links are told.
     */
    public void putRecord(String account, int dataType, int id, byte[] data) {
        synchronized (this) {
            Account a = accounts.get(account);
            Rec r = a == null ? null : a.recs(dataType).get(id);
            if (r == null || r.deleted) {
                throw new IllegalArgumentException("no record " + id);
            }
            r.data = data;
            r.checksum = 0;
            r.version = ++a.version;
        }
        notifyPush(account, null);
    }

    private void accept() {
        while (!tcp.isClosed()) {
            try {
                Socket s = tcp.accept();
                Thread t = new Thread(new DhwConnection(this, s), "syncserver-link");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    synchronized Account account(String name) {
        return name == null ? null : accounts.get(name);
    }

    synchronized Token token(String t3) {
        return tokens.get(t3);
    }

    /** How many push links of the account are open. */
    public int pushLinks(String account) {
        int n = 0;
        for (DhwConnection link : pushLinks) {
            if (account.equals(link.pushAccount)) {
                n++;
            }
        }
        return n;
    }

    void addPushLink(DhwConnection link) {
        pushLinks.add(link);
    }

    void removePushLink(DhwConnection link) {
        pushLinks.remove(link);
    }

    /** Tells the account's push links (all but the one of device guid) that its data changed. */
    void notifyPush(String account, String exceptGuid) {
        for (DhwConnection link : pushLinks) {
            if (account.equals(link.pushAccount) && (exceptGuid == null || !exceptGuid.equals(link.pushGuid))) {
                link.sendPushNotice();
            }
        }
    }

    String newKey() {
        byte[] b = new byte[12];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        byte[] reply;
        if (exchange.getRequestURI().getPath().endsWith("/tccsync/check")) {
            reply = countCheck(new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
        } else {
            reply = wup(body);
        }
        if (reply == null) {
            exchange.sendResponseHeaders(400, -1);
        } else {
            exchange.sendResponseHeaders(200, reply.length);
            OutputStream os = exchange.getResponseBody();
            os.write(reply);
            os.close();
        }
        exchange.close();
    }

    /** A sealed run of WUP request packets in; the sealed run of their answers out. */
    byte[] wup(byte[] body) {
        byte[] plain = Xxtea.open(body, Xxtea.DEFAULT_KEY);
        if (plain == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int pos = 0;
        while (pos + 4 <= plain.length) {
            int len = ByteBuffer.wrap(plain, pos, 4).getInt();
            if (len <= 4 || pos + len > plain.length) {
                return null;
            }
            UniPacket req = new UniPacket(true);
            req.decode(Arrays.copyOfRange(plain, pos, pos + len));
            pos += len;
            Object resp = answer(req);
            if (resp != null) {
                UniPacket up = new UniPacket(true);
                up.setRequestId(req.getRequestId());
                up.setServantName("norvano");
                up.setFuncName(req.getFuncName());
                up.put("resp", resp);
                byte[] b = up.encode();
                out.write(b, 0, b.length);
            }
        }
        return Xxtea.seal(out.toByteArray(), Xxtea.DEFAULT_KEY);
    }

    private Object answer(UniPacket req) {
        String func = req.getFuncName();
        if ("SyncLogin".equals(func)) {
            return login(req.getByClass("req", new SyncLoginReq()));
        } else if ("CheckPimPwd".equals(func)) {
            return checkPimPwd(req.getByClass("req", new CheckPimPwdReq()));
        } else if ("GetUserIdentity".equals(func)) {
            return identity(req.getByClass("req", new GetUserIdentityReq()));
        } else if ("GetAccServerList".equals(func)) {
            GetAccServerConfigResp resp = new GetAccServerConfigResp();
            resp.accServerList = new ArrayList();
            resp.accServerList.add(new IpAndPort(tcp.getInetAddress().getHostAddress(), getTcpPort()));
            resp.connectTime2G = 15;
            resp.connectTime3G = 15;
            resp.connectTimeWifi = 15;
            return resp;
        } else if ("GetRecordNum".equals(func)) {
            return recordNum(req.getByClass("req", new GetRecordNumReq()));
        }
        return null;
    }

    synchronized SyncLoginResp login(SyncLoginReq req) {
        SyncLoginResp resp = new SyncLoginResp();
        if (req.account == null || req.account.length() == 0) {
            resp.result = 400;
            return resp;
        }
        Account a = accounts.get(req.account);
        boolean byPassword = req.md5pwd != null && req.md5pwd.length() > 0;
        if (a == null) {
            a = new Account(req.account);
            accounts.put(req.account, a);
        }
        if (byPassword && a.md5pwd == null) {
            a.md5pwd = req.md5pwd;
        } else if (byPassword && !a.md5pwd.equalsIgnoreCase(req.md5pwd)) {
            resp.result = 203;
            return resp;
        }
        a.loginKey = newKey();
        resp.loginkey = a.loginKey;
        return resp;
    }

    /** No account here has a PIM password: its check passes with the current login key. */
    private synchronized CheckPimPwdResp checkPimPwd(CheckPimPwdReq req) {
        CheckPimPwdResp resp = new CheckPimPwdResp();
        Account a = accounts.get(req.account);
        if (a == null) {
            resp.result = 400;
        } else {
            resp.loginkey = a.loginKey;
        }
        return resp;
    }

    private synchronized boolean signedIn(AccInfo user) {
        Account a = user == null ? null : accounts.get(user.acc);
        return a != null && a.loginKey.length() > 0 && a.loginKey.equals(user.loginKey);
    }

    /**
     * Opens a sync session: R1 comes sealed with the server's public key; the answer carries a
     * new data key R2 and session token T3, each sealed with R1.
     */
    private synchronized GetUserIdentityResp identity(GetUserIdentityReq req) {
        GetUserIdentityResp resp = new GetUserIdentityResp();
        resp.hasPimPwd = false;
        resp.needCheckPim = false;
        if (!signedIn(req.userInfo)) {
            resp.result = 1;
            return resp;
        }
        byte[] r1;
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
            r1 = c.doFinal(Base64.getDecoder().decode(req.r1));
        } catch (Exception e) {
            resp.result = 602;
            return resp;
        }
        byte[] r2 = new byte[16];
        random.nextBytes(r2);
        String t3 = newKey();
        tokens.put(t3, new Token(req.userInfo.acc, r2));
        resp.r2 = Base64.getEncoder().encodeToString(Xxtea.seal(r2, r1));
        resp.t3 = Base64.getEncoder().encodeToString(Xxtea.seal(t3.getBytes(StandardCharsets.UTF_8), r1));
        return resp;
    }

    /** Counts per asked data type: 1 contacts, 3 messages (sync type 4), 5 call logs. */
    private synchronized GetRecordNumResp recordNum(GetRecordNumReq req) {
        GetRecordNumResp resp = new GetRecordNumResp();
        resp.serverStat = new ArrayList();
        if (!signedIn(req.userInfo)) {
            resp.result = 1;
            return resp;
        }
        Account a = accounts.get(req.userInfo.acc);
        if (req.needGetNumList != null) {
            for (Object type : req.needGetNumList) {
                int t = (Integer) type;
                int total = t == 1 ? a.liveCount(1) : t == 3 ? a.liveCount(4) : 0;
                resp.serverStat.add(new DBStatus(t, total, 0, 0, 0));
            }
        }
        return resp;
    }

    /** The form-encoded count check: "result" and per kind "kind.all" lines. */
    synchronized String countCheck(String form) {
        Map<String, String> values = new HashMap<String, String>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (IOException e) {
                    return "result=400\n";
                }
            }
        }
        Account a = accounts.get(values.get("account"));
        if (a == null || a.loginKey.length() == 0 || !a.loginKey.equals(values.get("token"))) {
            return "result=1\n";
        }
        return "result=0\ncontact.all=" + a.liveCount(1) + "\ncontact.add=0\ncontact.modify=0\ncontact.del=0\n"
                + "sms.all=" + a.liveCount(4) + "\ncalllog.all=0\n";
    }

    // ---- shared helpers ----

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static byte[] deflate(byte[] data) {
        Deflater d = new Deflater();
        d.setInput(data);
        d.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) {
            out.write(buf, 0, d.deflate(buf));
        }
        d.end();
        return out.toByteArray();
    }

    /** The inflated bytes, or null when data is not a zlib stream. */
    static byte[] inflate(byte[] data) {
        Inflater inf = new Inflater();
        inf.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        try {
            while (!inf.finished()) {
                int n = inf.inflate(buf);
                if (n == 0 && (inf.needsInput() || inf.needsDictionary())) {
                    return null;
                }
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            return null;
        } finally {
            inf.end();
        }
        return out.toByteArray();
    }
}
