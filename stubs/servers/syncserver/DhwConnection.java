package syncserver;

import PRILADOR.ConfigHolder;
import PRILADOR.ConfigItem;
import PRILADOR.ContactList;
import PRILADOR.DataPacket;
import PRILADOR.DeviceDetail;
import PRILADOR.DeviceInfo;
import PRILADOR.ErrorDetail;
import PRILADOR.ErrorResult;
import PRILADOR.IntRange;
import PRILADOR.LoginRequest;
import PRILADOR.LoginResult;
import PRILADOR.NamedValue;
import PRILADOR.NodeItem;
import PRILADOR.RecordList;
import PRILADOR.ResultInfo;
import PRILADOR.SessionData;
import PRILADOR.SyncPacket;
import PRILADOR.SyncStatus;
import PRILADOR.UserCounts;
import PRILADOR.UserId;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One TCP link of a client, in frames of a 4-byte big-endian length and a SessionData sealed
 * with the built-in key. Its header's subVer is the command (the answer to command c is
 * 1000 + c): 17 client map, 4 sync init, 6 data (records of data type 1 contacts, 2 groups, ...,
 * or the client's results 1002, 1003, ... of applying the server's records), 12 end of the
 * client's stream, 5 sync end, 8 sequence query, 3 reconnect, 14 cancel; bodies are zipped and
 * sealed with the session's data key R2 (client map and errors with the built-in key). After the
 * client's stream of a type ends, the server answers 1012, then 1006 packets with its results for
 * the client's records and with the records the device lacks, then 1013. A hello (0x15) makes
 * the link a push link instead, told (1022) when the account's data changes.
 */
final class DhwConnection implements Runnable {
    private static final int CMD_HELLO = 0x15;
    private static final int PUSH_NOTICE = 1022;
    private static final int DATA_LIST_NUM = 50;

    /** The state of one sync session; a reconnecting link takes it over by session id. */
    static final class Sync {
        String sessionId;
        String accountName;
        SyncServer.Account account;
        byte[] r2;
        String syncKey;
        String imei;
        SyncServer.Device device;
        int syncType;
        int mainType;
        boolean uploadOnly;
        int seq;
        int lastClientSeq;
        int added;
        int modified;
        int deleted;
        final Map<Integer, List<NodeItem>> oprets = new HashMap<Integer, List<NodeItem>>();
        final Map<Integer, Map<Integer, Integer>> sent = new HashMap<Integer, Map<Integer, Integer>>();
    }

    private final SyncServer server;
    private final Socket socket;
    private DataOutputStream out;
    private Sync sync;
    volatile String pushAccount;
    volatile String pushGuid;

    DhwConnection(SyncServer server, Socket socket) {
        this.server = server;
        this.socket = socket;
    }

    @Override
    public void run() {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            out = new DataOutputStream(socket.getOutputStream());
            while (true) {
                int len = in.readInt();
                if (len <= 0 || len > 200 * 1024) {
                    break;
                }
                byte[] frame = new byte[len];
                in.readFully(frame);
                byte[] plain = Xxtea.open(frame, Xxtea.DEFAULT_KEY);
                SessionData p = plain == null ? null : read(plain, new SessionData());
                if (p != null && p.device != null) {
                    handle(p.device, p.data);
                }
            }
        } catch (IOException e) {
            // the link is gone
        } finally {
            server.removePushLink(this);
            close();
        }
    }

    void close() {
        try {
            socket.close();
        } catch (IOException e) {
            // closing anyway
        }
    }

    private void handle(DeviceInfo h, byte[] body) throws IOException {
        if (sync != null && h.ver > 0 && (h.subVer == 4 || h.subVer == 5 || h.subVer == 6 || h.subVer == 12 || h.subVer == 13)) {
            sync.lastClientSeq = h.ver;
        }
        switch (h.subVer) {
            case CMD_HELLO:
                hello(h);
                break;
            case 17:
                clientMap(h, body);
                break;
            case 4:
                syncInit(h, body);
                break;
            case 6:
                if (sync != null) {
                    data(h.dataType, read(open(body, sync.r2), new RecordList()));
                }
                break;
            case 12:
                if (sync != null) {
                    streamEnd(h.dataType);
                }
                break;
            case 5:
                if (sync != null) {
                    syncEnd();
                }
                break;
            case 8:
                if (sync != null) {
                    ConfigHolder holder = new ConfigHolder();
                    holder.config = new ConfigItem();
                    holder.config.sessionId = sync.lastClientSeq;
                    send(1008, h.dataType, false, pack(holder, sync.r2));
                }
                break;
            case 3:
                reconnect(h);
                break;
            case 14:
                send(1014, h.dataType, false, new byte[1]);
                break;
            default:
                // 13, 16, 18: confirmations that need no answer
                break;
        }
    }

    private void hello(DeviceInfo h) throws IOException {
        if (pushAccount == null) {
            pushAccount = h.detail == null ? "" : h.detail.id;
            pushGuid = h.guid;
            server.addPushLink(this);
        }
        DeviceInfo r = header(1000 + CMD_HELLO, 0, pushAccount);
        r.ver = h.ver;
        write(r, new byte[0]);
    }

    void sendPushNotice() {
        try {
            write(header(PUSH_NOTICE, 0, pushAccount), new byte[0]);
        } catch (IOException e) {
            close();
        }
    }

    /** 162: go on with the device's own map (or none); 164: the device must merge all anew. */
    private void clientMap(DeviceInfo h, byte[] body) throws IOException {
        LoginRequest req = read(open(body, Xxtea.DEFAULT_KEY), new LoginRequest());
        String account = h.detail == null ? null : h.detail.id;
        SyncServer.Account a = server.account(account);
        boolean known;
        synchronized (server) {
            known = req != null && a != null && req.account.length() > 0 && a.devices.containsKey(req.account);
        }
        NamedValue answer = new NamedValue();
        answer.code = known || req == null || req.appVersion != 162 ? 162 : 164;
        answer.text = req == null ? "" : req.account;
        send(1017, h.dataType, false, pack(answer, Xxtea.DEFAULT_KEY));
    }

    private void syncInit(DeviceInfo h, byte[] body) throws IOException {
        String t3 = h.payload == null ? "" : new String(h.payload, StandardCharsets.UTF_8);
        SyncServer.Token token = server.token(t3);
        String account = h.detail == null ? null : h.detail.id;
        if (token == null || !token.account.equals(account)) {
            abnormal(1, "not signed in");
            return;
        }
        SyncPacket req = read(open(body, token.r2), new SyncPacket());
        if (req == null || req.syncRequest == null || req.syncRequest.userInfo == null) {
            abnormal(2, "bad sync request");
            return;
        }
        Sync s = new Sync();
        s.sessionId = UUID.randomUUID().toString();
        s.accountName = account;
        s.account = server.account(account);
        s.r2 = token.r2;
        s.imei = h.imei;
        s.mainType = req.dataType;
        int requested = req.syncRequest.syncType;
        synchronized (server) {
            String key = req.syncRequest.userInfo.userId;
            s.device = key.length() == 0 ? null : s.account.devices.get(key);
            boolean isNew = s.device == null;
            if (isNew) {
                key = server.newKey();
                s.device = new SyncServer.Device();
                s.account.devices.put(key, s.device);
            }
            s.syncKey = key;
            s.uploadOnly = requested == 202;
            s.syncType = isNew || requested == 201 || requested == 213 ? 201 : requested;
            if (s.syncType == 201) {
                s.device.known.clear();
            }
            server.syncs.put(s.sessionId, s);
        }
        sync = s;
        SyncStatus status = new SyncStatus();
        status.status = 1;
        status.syncType = s.syncType;
        status.syncInfo = new IntRange();
        status.syncInfo.min = DATA_LIST_NUM;
        status.syncInfo.max = 16 * 1024;
        status.syncInfo.step = 30;
        send(1004, h.dataType, true, pack(status, s.r2));
    }

    private static int opretType(int dataType) {
        switch (dataType) {
            case 1:
                return 1002;
            case 2:
                return 1003;
            case 1001:
                return 1004;
            case 4:
                return 1008;
            default:
                return -1;
        }
    }

    private void data(int dataType, RecordList list) {
        if (list == null || list.nodes == null) {
            return;
        }
        int base = -1;
        for (int t : new int[] {1, 2, 1001, 4}) {
            if (opretType(t) == dataType) {
                base = t;
            }
        }
        synchronized (server) {
            if (base > 0) {
                clientResults(base, list.nodes);
            } else if (opretType(dataType) > 0) {
                clientChanges(dataType, list.nodes);
            }
        }
    }

    /** The device's records of one type: new ones, changed ones and deletions. */
    private void clientChanges(int dataType, List nodes) {
        Map<Integer, SyncServer.Rec> recs = sync.account.recs(dataType);
        Map<Integer, SyncServer.Known> known = sync.device.of(dataType);
        List<NodeItem> results = sync.oprets.get(dataType);
        if (results == null) {
            results = new ArrayList<NodeItem>();
            sync.oprets.put(dataType, results);
        }
        boolean counted = dataType == sync.mainType;
        for (Object o : nodes) {
            NodeItem n = (NodeItem) o;
            ErrorDetail d = n.info;
            if (d == null) {
                continue;
            }
            ErrorDetail r = new ErrorDetail();
            r.code = d.code;
            r.text = d.text;
            r.detail = null;
            r.extraCode = d.extraCode;
            int status = 1;
            SyncServer.Rec rec;
            if (d.code == 1) {
                rec = sync.syncType == 201 ? unclaimed(recs, known, d.expireTime) : null;
                if (rec == null) {
                    rec = new SyncServer.Rec(sync.account.nextId++);
                    rec.data = n.data;
                    rec.checksum = d.expireTime;
                    rec.version = ++sync.account.version;
                    recs.put(rec.id, rec);
                    if (counted) {
                        sync.added++;
                    }
                }
                known.put(rec.id, new SyncServer.Known(d.text, rec.version));
                r.extraCode = rec.id;
            } else if (d.code == 2) {
                rec = recs.get(d.extraCode);
                if (rec == null || rec.deleted) {
                    status = 2;
                } else {
                    rec.data = n.data;
                    rec.checksum = d.expireTime;
                    rec.version = ++sync.account.version;
                    known.put(rec.id, new SyncServer.Known(d.text, rec.version));
                    if (counted) {
                        sync.modified++;
                    }
                }
            } else if (d.code == 3) {
                rec = recs.get(d.extraCode);
                if (rec != null && !rec.deleted) {
                    rec.deleted = true;
                    rec.version = ++sync.account.version;
                    if (counted) {
                        sync.deleted++;
                    }
                }
                known.remove(d.extraCode);
            } else {
                continue;
            }
            results.add(node(r, result(status)));
        }
    }

    /** In a merge, an equal record (same checksum) the device does not hold yet. */
    private static SyncServer.Rec unclaimed(Map<Integer, SyncServer.Rec> recs, Map<Integer, SyncServer.Known> known, long checksum) {
        for (SyncServer.Rec rec : recs.values()) {
            if (!rec.deleted && rec.checksum == checksum && checksum != 0 && !known.containsKey(rec.id)) {
                return rec;
            }
        }
        return null;
    }

    /** The device's results of applying the server's records: which of its ids holds which. */
    private void clientResults(int dataType, List nodes) {
        Map<Integer, SyncServer.Known> known = sync.device.of(dataType);
        Map<Integer, Integer> sent = sync.sent.get(dataType);
        for (Object o : nodes) {
            NodeItem n = (NodeItem) o;
            LoginResult result = n.data == null ? null : read(n.data, new LoginResult());
            if (n.info == null || result == null || result.status != 1) {
                continue;
            }
            int id = n.info.extraCode;
            if (n.info.code == 3) {
                known.remove(id);
            } else if (sent != null && sent.containsKey(id)) {
                known.put(id, new SyncServer.Known(n.info.text, sent.get(id)));
            }
        }
    }

    private void streamEnd(int dataType) throws IOException {
        List<NodeItem> changes = new ArrayList<NodeItem>();
        List<NodeItem> results;
        synchronized (server) {
            if (!sync.uploadOnly) {
                changes = changesFor(dataType);
            }
            results = sync.oprets.remove(dataType);
        }
        ContactList end = new ContactList();
        end.contactNum = changes.size();
        end.contacts = new ArrayList();
        send(1012, dataType, true, pack(end, sync.r2));
        if (results != null && !results.isEmpty() && opretType(dataType) > 0) {
            send(1006, opretType(dataType), true, packList(results));
        }
        for (int i = 0; i < changes.size(); i += DATA_LIST_NUM) {
            send(1006, dataType, true, packList(changes.subList(i, Math.min(changes.size(), i + DATA_LIST_NUM))));
        }
        send(1013, dataType, true, new byte[1]);
    }

    /** What the device lacks of one type: records it does not hold, newer versions, deletions. */
    private List<NodeItem> changesFor(int dataType) {
        Map<Integer, SyncServer.Known> known = sync.device.of(dataType);
        Map<Integer, Integer> sent = new HashMap<Integer, Integer>();
        sync.sent.put(dataType, sent);
        List<NodeItem> changes = new ArrayList<NodeItem>();
        for (SyncServer.Rec rec : sync.account.recs(dataType).values()) {
            SyncServer.Known k = known.get(rec.id);
            ErrorDetail d = new ErrorDetail();
            d.extraCode = rec.id;
            d.detail = null;
            if (!rec.deleted && (k == null || rec.version > k.version)) {
                d.code = k == null ? 1 : 2;
                d.text = k == null ? "" : k.clientId;
            } else if (rec.deleted && k != null) {
                d.code = 3;
                d.text = k.clientId;
            } else {
                continue;
            }
            sent.put(rec.id, rec.version);
            changes.add(node(d, payload(dataType, rec.data)));
        }
        return changes;
    }

    /** Contacts go out without their photo reference: this server keeps no photo files. */
    private static byte[] payload(int dataType, byte[] data) {
        if (dataType != 1 || data == null) {
            return data;
        }
        DataPacket p = read(data, new DataPacket());
        if (p == null || p.info == null) {
            return data;
        }
        p.info = null;
        return p.toByteArray();
    }

    private void syncEnd() throws IOException {
        UserCounts counts = new UserCounts();
        counts.userInfo = new UserId();
        counts.userInfo.userId = sync.syncKey;
        counts.photoCount = sync.added;
        counts.videoCount = sync.modified;
        counts.docCount = sync.deleted;
        synchronized (server) {
            counts.totalCount = sync.account.liveCount(sync.mainType);
        }
        send(1005, 1006, true, pack(counts, sync.r2));
        if (sync.added + sync.modified + sync.deleted > 0) {
            server.notifyPush(sync.accountName, "PUSH:" + sync.imei);
        }
    }

    /** A new link of a session takes the session over and learns the last packet received. */
    private void reconnect(DeviceInfo h) throws IOException {
        Sync s;
        synchronized (server) {
            s = server.syncs.get(h.model);
        }
        ResultInfo answer = new ResultInfo();
        answer.item = new ConfigItem();
        if (s == null) {
            answer.code = 0;
            answer.msg = "no such session";
            send(1003, h.dataType, false, Xxtea.seal(SyncServer.deflate(answer.toByteArray()), Xxtea.DEFAULT_KEY));
            return;
        }
        sync = s;
        answer.code = 1;
        answer.item.sessionId = s.lastClientSeq;
        send(1003, h.dataType, false, pack(answer, s.r2));
    }

    private void abnormal(int code, String msg) throws IOException {
        ErrorResult error = new ErrorResult();
        error.errorCode = code;
        error.msg = msg;
        send(2001, 0, false, pack(error, Xxtea.DEFAULT_KEY));
    }

    // ---- packets ----

    private static NodeItem node(ErrorDetail info, byte[] data) {
        NodeItem n = new NodeItem();
        n.info = info;
        n.data = data;
        return n;
    }

    private static byte[] result(int status) {
        LoginResult r = new LoginResult();
        r.status = status;
        return r.toByteArray();
    }

    private byte[] packList(List<NodeItem> nodes) {
        RecordList list = new RecordList();
        list.code = 1;
        list.nodes = new ArrayList(nodes);
        return pack(list, sync.r2);
    }

    private static byte[] pack(JceStruct s, byte[] key) {
        return Xxtea.seal(SyncServer.deflate(s.toByteArray()), key);
    }

    private static byte[] open(byte[] body, byte[] key) {
        byte[] plain = body == null || key == null ? null : Xxtea.open(body, key);
        return plain == null ? null : SyncServer.inflate(plain);
    }

    private static <T extends JceStruct> T read(byte[] data, T struct) {
        if (data == null) {
            return null;
        }
        try {
            struct.readFrom(new JceInputStream(data));
            return struct;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private DeviceInfo header(int cmd, int dataType, String account) {
        DeviceInfo h = new DeviceInfo();
        h.subVer = cmd;
        h.dataType = dataType;
        h.model = sync == null ? "" : sync.sessionId;
        h.detail = new DeviceDetail();
        h.detail.id = account == null ? "" : account;
        return h;
    }

    private void send(int cmd, int dataType, boolean dataPack, byte[] body) throws IOException {
        DeviceInfo h = header(cmd, dataType, sync == null ? null : sync.accountName);
        if (dataPack) {
            h.ver = ++sync.seq;
        }
        write(h, body);
    }

    private void write(DeviceInfo h, byte[] body) throws IOException {
        SessionData p = new SessionData();
        p.device = h;
        p.data = body;
        byte[] frame = Xxtea.seal(p.toByteArray(), Xxtea.DEFAULT_KEY);
        synchronized (this) {
            out.writeInt(frame.length);
            out.write(frame);
            out.flush();
        }
    }
}
