package voipserver;

import com.google.protobuf.nano.MessageNano;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import unnamed.CsProto;
import unnamed.VoiceGroupProto;
import unnamed.VoipAckReq;

/**
 * Replacement of the VoIP signalling and talk-room server, on the loopback address and a free
 * port. It speaks the long link's frames (int length of the rest, int cmdId, int taskId, int
 * errCode, body; see the long-link stand-in com.tencent.mm.network.Java2C) and keeps the calls and
 * rooms in memory:
 * <ul>
 * <li>1:1 calls: invite (61) opens a room (id, key) with the caller as member 0; answer (65) and
 * ack (67) join the callee and start the talk; heartbeat (69) and sync (71) need a live room;
 * cancel (63) and shut down (73) close it; redirect (161) and hold (185) need a live room too.
 * The callee is played by the test (calleeSends): its answer, rejection or hang-up reaches the
 * caller as a notify, then as a StatusItem in the caller's next sync (71).
 * A request for a room that is unknown, closed or under
 * another key gets errCode 4.</li>
 * <li>Talk rooms (301, VoiceGroupProto.RoomOp answered by RoomData): create, enter, exit, add,
 * accept, reject, modify and sync on rooms keyed by their group id; a created room gets its share
 * links on this server's address (sharedUrl, msgSharedUrl naming its group id); members carry status 1
 * (invited), 10 (in the room) or 20 (left or rejected); the account that creates a room is in it and the
 * listed members are invited; enter, exit, accept and reject set the listed members, or with none the
 * link's own account, and push the room's new member list to its other members' clients.</li>
 * </ul>
 * The client reaches it through its setting: System.setProperty("longlink.address",
 * server.getAddress()). Identify (1001) and noop (6) frames are taken without an answer; identify
 * names the link's account ("uin:token"). Other stand-ins serve more commands on the same link
 * (addExtension, e.g. ddzserver.DdzServer) and push notifies to the clients (push). Invites
 * from other accounts are pushed by the test (callerInvites, callerCancels).
 */
public class VoipServer {

    public static final int ERR_NO_ROOM = 4;

    static final int CMD_NOOP = 6;
    static final int CMD_IDENTIFY = 1001;
    static final int CMD_INVITE = 61;
    static final int CMD_CANCEL = 63;
    static final int CMD_ANSWER = 65;
    static final int CMD_ACK = 67;
    static final int CMD_HEARTBEAT = 69;
    static final int CMD_SYNC = 71;
    static final int CMD_SHUTDOWN = 73;
    static final int CMD_ROOM_OP = 301;
    static final int CMD_REDIRECT = 161;
    static final int CMD_HOLD = 185;
    static final int CMD_ONLINE_NOTICE = 235;
    static final int CMD_CALL_FINISH_NOTICE = 237;

    static final int OP_CREATE = 1;
    static final int OP_ENTER = 2;
    static final int OP_EXIT = 3;
    static final int OP_ADD = 4;
    static final int OP_ACCEPT = 5;
    static final int OP_REJECT = 6;
    static final int OP_MODIFY = 7;
    static final int OP_SYNC = 8;

    static final int MEMBER_INVITED = 1;
    static final int MEMBER_IN_ROOM = 10;
    static final int MEMBER_LEFT = 20;

    /** One 1:1 call. */
    public static class Call {
        public final int roomId;
        public final long roomKey;
        public final int calleeUuid;
        public boolean talking;
        public boolean closed;
        public boolean held;
        /** What the callee sent that the caller has not synced yet (sync commands). */
        final List<CsProto.Cmd> pendingStatus = new ArrayList<CsProto.Cmd>();

        Call(int roomId, long roomKey, int calleeUuid) {
            this.roomId = roomId;
            this.roomKey = roomKey;
            this.calleeUuid = calleeUuid;
        }
    }

    /** One talk room: its members' uuids and status, in joining order. */
    public static class Room {
        public final String groupId;
        public final int roomId;
        public final long roomKey;
        public int routeId;
        public VoiceGroupProto.CacheRecord info;
        public final Map<Integer, Integer> members = new LinkedHashMap<Integer, Integer>();

        Room(String groupId, int roomId, long roomKey) {
            this.groupId = groupId;
            this.roomId = roomId;
            this.roomKey = roomKey;
        }
    }

    private final Random random = new Random();
    private final Map<Integer, Call> calls = new HashMap<Integer, Call>();
    private final Map<String, Room> rooms = new HashMap<String, Room>();
    private final List<Socket> clients = new ArrayList<Socket>();
    private final List<DataOutputStream> outs = new ArrayList<DataOutputStream>();
    /** The account each client's identify frame named. */
    private final Map<DataOutputStream, Integer> uins = new HashMap<DataOutputStream, Integer>();
    private final List<Extension> extensions = new ArrayList<Extension>();

    /** Serves more commands on this link; null leaves a command to this server. */
    public interface Extension {
        /** uin: the account the link's identify frame named, 0 before it. */
        Answer handle(int uin, int cmdId, byte[] body) throws IOException;
    }

    public synchronized void addExtension(Extension extension) {
        extensions.add(extension);
    }

    /** Sends a server notify (taskId 0, cmdId = its type) to every client. */
    public void push(int type, MessageNano body) {
        push(type, body, null);
    }

    /** Sends a server notify to the clients of these accounts, or with null to every client. */
    private void push(int type, MessageNano body, Set<Integer> accounts) {
        byte[] data = MessageNano.toByteArray(body);
        List<DataOutputStream> targets = new ArrayList<DataOutputStream>();
        synchronized (outs) {
            for (DataOutputStream out : outs) {
                if (accounts == null || accounts.contains(uins.get(out))) {
                    targets.add(out);
                }
            }
        }
        for (DataOutputStream out : targets) {
            try {
                write(out, type, 0, 0, data);
            } catch (IOException e) {
                // that client went away
            }
        }
    }

    private static void write(DataOutputStream out, int cmdId, int taskId, int errCode, byte[] data) throws IOException {
        synchronized (out) {
            out.writeInt(12 + data.length);
            out.writeInt(cmdId);
            out.writeInt(taskId);
            out.writeInt(errCode);
            out.write(data);
            out.flush();
        }
    }
    private ServerSocket serverSocket;
    /** Room (and pushed message) ids are not reused, not even by a later server (a client remembers those it handled). */
    private static int nextRoomId = 1000;
    private int nextGroup = 1;

    public synchronized void start() throws IOException {
        serverSocket = new ServerSocket(0, 16, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread("voip-server") {
            @Override
            public void run() {
                acceptLoop();
            }
        };
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public synchronized void stop() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
            for (Socket s : clients) {
                s.close();
            }
        } catch (IOException e) {
            // closing anyway
        }
        clients.clear();
    }

    /** "host:port", the value of the client's "longlink.address" setting. */
    public String getAddress() {
        return serverSocket.getInetAddress().getHostAddress() + ":" + serverSocket.getLocalPort();
    }

    public synchronized Call getCall(int roomId) {
        return calls.get(roomId);
    }

    public synchronized Room getRoom(String groupId) {
        return rooms.get(groupId);
    }

    private void acceptLoop() {
        while (true) {
            final Socket socket;
            try {
                socket = serverSocket.accept();
            } catch (IOException e) {
                return;
            }
            synchronized (this) {
                clients.add(socket);
            }
            Thread reader = new Thread("voip-server-client") {
                @Override
                public void run() {
                    serve(socket);
                }
            };
            reader.setDaemon(true);
            reader.start();
        }
    }

    private void serve(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            synchronized (outs) {
                outs.add(out);
            }
            int uin = 0;
            while (true) {
                int length = in.readInt();
                int cmdId = in.readInt();
                int taskId = in.readInt();
                in.readInt();
                byte[] body = new byte[length - 12];
                in.readFully(body);
                if (taskId == 0 && cmdId == CMD_IDENTIFY) {
                    String id = new String(body, "UTF-8");
                    uin = id.indexOf(':') > 0 ? Integer.parseInt(id.substring(0, id.indexOf(':'))) : 0;
                    synchronized (outs) {
                        uins.put(out, uin);
                    }
                }
                if (taskId == 0 || cmdId == CMD_NOOP) {
                    continue;
                }
                Answer answer = null;
                try {
                    for (Extension extension : extensions()) {
                        answer = answer != null ? answer : extension.handle(uin, cmdId, body);
                    }
                    answer = answer != null ? answer : handle(uin, cmdId, body);
                } catch (Exception e) {
                    answer = new Answer(-1, null);
                }
                byte[] data = answer.raw != null ? answer.raw : answer.body == null ? new byte[0] : MessageNano.toByteArray(answer.body);
                write(out, cmdId, taskId, answer.errCode, data);
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    public static class Answer {
        final int errCode;
        final MessageNano body;
        final byte[] raw;

        public Answer(int errCode, MessageNano body) {
            this(errCode, body, null);
        }

        private Answer(int errCode, MessageNano body, byte[] raw) {
            this.errCode = errCode;
            this.body = body;
            this.raw = raw;
        }

        /** An answer body that is already bytes (an encrypted message, a full-protobuf message). */
        public static Answer raw(int errCode, byte[] raw) {
            return new Answer(errCode, null, raw);
        }
    }

    private synchronized List<Extension> extensions() {
        return new ArrayList<Extension>(extensions);
    }

    synchronized Answer handle(int uin, int cmdId, byte[] body) throws IOException {
        switch (cmdId) {
            case CMD_INVITE:
                return invite(MessageNano.mergeFrom(new CsProto.InviteReq(), body));
            case CMD_CANCEL: {
                CsProto.CancelInviteReq req = MessageNano.mergeFrom(new CsProto.CancelInviteReq(), body);
                return close(req.roomId, req.roomKey, new CsProto.CancelInviteResp());
            }
            case CMD_ANSWER: {
                CsProto.VoipAnswerReq req = MessageNano.mergeFrom(new CsProto.VoipAnswerReq(), body);
                Call call = live(req.roomId, req.roomKey);
                if (call == null) {
                    return new Answer(ERR_NO_ROOM, null);
                }
                call.talking = true;
                // the caller's connection data and its go-ahead (status 6) wait for the answering client's sync
                CsProto.StatusItem acked = new CsProto.StatusItem();
                acked.status = 6;
                call.pendingStatus.add(command(2, calleeRelayData(call)));
                call.pendingStatus.add(command(1, acked));
                CsProto.VoipAnswerResp resp = new CsProto.VoipAnswerResp();
                resp.roomId = call.roomId;
                resp.roomKey = call.roomKey;
                return new Answer(0, resp);
            }
            case CMD_ACK: {
                VoipAckReq req = MessageNano.mergeFrom(new VoipAckReq(), body);
                Call call = live(req.roomId, req.roomKey);
                if (call == null) {
                    return new Answer(ERR_NO_ROOM, null);
                }
                call.talking = true;
                CsProto.VoipAckResp resp = new CsProto.VoipAckResp();
                resp.roomId = call.roomId;
                resp.roomKey = call.roomKey;
                resp.role = 1;
                return new Answer(0, resp);
            }
            case CMD_HEARTBEAT: {
                CsProto.HeartBeatReq req = MessageNano.mergeFrom(new CsProto.HeartBeatReq(), body);
                return live(req.roomId, req.roomKey) == null ? new Answer(ERR_NO_ROOM, null)
                        : new Answer(0, new CsProto.HeartBeatResp());
            }
            case CMD_SYNC: {
                CsProto.SyncReq req = MessageNano.mergeFrom(new CsProto.SyncReq(), body);
                Call call = calls.get(req.roomId);
                // a call the callee ended is synced once more, for that status
                if (call == null || call.roomKey != req.roomKey || call.closed && call.pendingStatus.isEmpty()) {
                    return new Answer(ERR_NO_ROOM, null);
                }
                return new Answer(0, syncResp(call));
            }
            case CMD_SHUTDOWN: {
                CsProto.ShutDownReq req = MessageNano.mergeFrom(new CsProto.ShutDownReq(), body);
                return close(req.roomId, req.roomKey, new CsProto.ShutDownResp());
            }
            case CMD_ROOM_OP:
                return roomOp(uin, MessageNano.mergeFrom(new VoiceGroupProto.RoomOp(), body));
            case CMD_REDIRECT: {
                // the client moved to another network: the room stays, no relay to change to
                CsProto.RedirectReq req = MessageNano.mergeFrom(new CsProto.RedirectReq(), body);
                Call call = live(req.roomId, req.roomKey);
                if (call == null) {
                    return new Answer(ERR_NO_ROOM, null);
                }
                CsProto.RedirectResp resp = new CsProto.RedirectResp();
                resp.roomId = call.roomId;
                resp.roomKey = call.roomKey;
                return new Answer(0, resp);
            }
            case CMD_HOLD: {
                // the call is held while a system call runs (type 1) and taken up again (type 0)
                CsProto.HoldReq req = MessageNano.mergeFrom(new CsProto.HoldReq(), body);
                Call call = live(req.roomId, req.roomKey);
                if (call == null) {
                    return new Answer(ERR_NO_ROOM, null);
                }
                call.held = req.type != 0;
                return new Answer(0, new CsProto.HoldResp());
            }
            case CMD_ONLINE_NOTICE:
                // "tell me when the peer is free": taken; the notice is never pushed (one client)
                return new Answer(0, new CsProto.OnlineNoticeResp());
            case CMD_CALL_FINISH_NOTICE:
                return new Answer(0, new CsProto.Result());
            default:
                return new Answer(-1, null);
        }
    }

    /**
     * The callee's side of a call (one client per test, the caller): the callee answers (status 1),
     * rejects (2) or hangs up (4). The status waits for the caller's sync, and the caller is told
     * to sync by a notify (type 3 accept, 4 reject, 1 shut down). False for no live call.
     */
    public boolean calleeSends(int roomId, int status) {
        CsProto.RoomSnapshot2 notify = new CsProto.RoomSnapshot2();
        synchronized (this) {
            Call call = calls.get(roomId);
            if (call == null || call.closed) {
                return false;
            }
            call.talking = status == 1;
            call.closed = status != 1;
            if (status == 1) {
                call.pendingStatus.add(command(2, calleeRelayData(call)));
            }
            CsProto.StatusItem item = new CsProto.StatusItem();
            item.status = status;
            call.pendingStatus.add(command(1, item));
            if (status == 1) {
                // the answering client acks (67) right after: the caller may send data (status 6)
                CsProto.StatusItem acked = new CsProto.StatusItem();
                acked.status = 6;
                call.pendingStatus.add(command(1, acked));
            }
            notify.roomId = call.roomId;
            notify.roomKey = call.roomKey;
            notify.type = status == 1 ? 3 : status == 2 ? 4 : 1;
            notify.member = new CsProto.AckedData();
        }
        push(2, notify);
        return true;
    }

    /**
     * Another account (callerUuid, +area phone, named name) calls the client: a room opens and the
     * invitation is pushed as an urgent message (notify 7, Wrapper of a type 4 RecordEntry whose
     * payload is the InviteInfo). The client acks (67) and answers (65) on that room.
     */
    public Call callerInvites(int callerUuid, String area, String phone, String name) {
        Call call;
        CsProto.Wrapper notify = new CsProto.Wrapper();
        synchronized (this) {
            int roomId = nextRoomId++;
            call = new Call(roomId, random.nextLong() & Long.MAX_VALUE, callerUuid);
            calls.put(roomId, call);
            CsProto.InviteInfo info = new CsProto.InviteInfo();
            info.roomId = call.roomId;
            info.roomKey = call.roomKey;
            info.label = name;
            CsProto.RecordEntry record = new CsProto.RecordEntry();
            record.msgId = roomId;
            record.msgType = 4;
            record.sequence = callerUuid;
            record.payloadInfo = new CsProto.ItemEntry();
            record.payloadInfo.id = phone;
            record.payloadInfo.phoneArea = area;
            record.payload = MessageNano.toByteArray(info);
            notify.envelope = record;
        }
        push(7, notify);
        return call;
    }

    /** The caller gives up before the client answers: the room closes, the client is told (notify 2, type 2). */
    public boolean callerCancels(int roomId) {
        CsProto.RoomSnapshot2 notify = new CsProto.RoomSnapshot2();
        synchronized (this) {
            Call call = calls.get(roomId);
            if (call == null || call.closed) {
                return false;
            }
            call.closed = true;
            notify.roomId = call.roomId;
            notify.roomKey = call.roomKey;
            notify.type = 2;
        }
        push(2, notify);
        return true;
    }

    private static CsProto.Cmd command(int kind, MessageNano body) {
        CsProto.Cmd cmd = new CsProto.Cmd();
        cmd.kind = kind;
        cmd.detail = new CsProto.Buffer2();
        cmd.detail.buffer = MessageNano.toByteArray(body);
        return cmd;
    }

    /**
     * The answering callee's connection data as the caller gets it (RelayData type 5): one relay
     * address, its capability block and its peer id (its uuid's bytes); the engine stand-ins connect
     * no media, so nothing more is needed.
     */
    private static CsProto.RelayData calleeRelayData(Call call) {
        CsProto.MultiRelayData multi = new CsProto.MultiRelayData();
        multi.itemsA = new CsProto.Endpoint2[] {new CsProto.Endpoint2()};
        multi.secondary = new CsProto.RelayData();
        multi.secondary.nested = new CsProto.Buffer2();
        multi.secondary.nested.buffer = new byte[] {0};
        multi.primary = new CsProto.RelayData();
        multi.primary.nested = new CsProto.Buffer2();
        multi.primary.nested.buffer = java.nio.ByteBuffer.allocate(4).putInt(call.calleeUuid).array();
        CsProto.RelayData relay = new CsProto.RelayData();
        relay.type = 5;
        relay.nested = new CsProto.Buffer2();
        relay.nested.buffer = MessageNano.toByteArray(multi);
        return relay;
    }

    /** The sync answer: what the callee sent since the last sync, as commands (1 status, 2 relay data). */
    private static CsProto.SyncResp syncResp(Call call) {
        CsProto.SyncResp resp = new CsProto.SyncResp();
        resp.roomId = call.roomId;
        resp.details = new CsProto.Buffer2();
        resp.details.buffer = new byte[0];
        resp.extras = new CsProto.CmdList();
        resp.extras.items = call.pendingStatus.toArray(new CsProto.Cmd[0]);
        resp.extras.count = resp.extras.items.length;
        call.pendingStatus.clear();
        return resp;
    }

    private Answer invite(CsProto.InviteReq req) {
        int roomId = nextRoomId++;
        Call call = new Call(roomId, random.nextLong() & Long.MAX_VALUE, req.netMode);
        calls.put(roomId, call);
        CsProto.InviteResp resp = new CsProto.InviteResp();
        resp.roomId = call.roomId;
        resp.roomKey = call.roomKey;
        resp.roomMemberId = 0;
        // status is the call's PSTN type: 0, a plain VoIP call (1 and 2 would talk without an answer)
        resp.status = 0;
        resp.extraInfo = "";
        return new Answer(0, resp);
    }

    /** The call opened last on this server, or null. */
    public synchronized Call lastCall() {
        return calls.get(nextRoomId - 1);
    }

    private Call live(int roomId, long roomKey) {
        Call call = calls.get(roomId);
        return call == null || call.closed || call.roomKey != roomKey ? null : call;
    }

    private Answer close(int roomId, long roomKey, MessageNano resp) {
        Call call = live(roomId, roomKey);
        if (call == null) {
            return new Answer(ERR_NO_ROOM, null);
        }
        call.closed = true;
        call.talking = false;
        return new Answer(0, resp);
    }

    private Answer roomOp(int uin, VoiceGroupProto.RoomOp req) {
        Room room;
        if (req.op == OP_CREATE) {
            String groupId = req.groupId == null || req.groupId.length() == 0 ? "g" + nextGroup++ : req.groupId;
            room = new Room(groupId, nextRoomId++, random.nextLong() & Long.MAX_VALUE);
            room.routeId = req.routeId;
            room.info = req.info == null ? new VoiceGroupProto.CacheRecord() : req.info;
            // the room's share links, on this server's address: the web page and the short one for SMS
            room.info.sharedUrl = utf8("http://" + getAddress() + "/talkroom?groupId=" + groupId);
            room.info.msgSharedUrl = utf8("http://" + getAddress() + "/t/" + groupId);
            rooms.put(groupId, room);
            // the account that creates the room is in it; the listed members are invited
            room.members.put(uin, MEMBER_IN_ROOM);
            for (int uuid : req.uuids) {
                if (uuid != uin) {
                    room.members.put(uuid, MEMBER_INVITED);
                }
            }
        } else {
            room = rooms.get(req.groupId);
            if (room == null) {
                return new Answer(ERR_NO_ROOM, null);
            }
            switch (req.op) {
                case OP_ENTER:
                case OP_ACCEPT:
                    setStatus(room, uin, req.uuids, MEMBER_IN_ROOM);
                    pushMembers(room, uin);
                    break;
                case OP_EXIT:
                case OP_REJECT:
                    setStatus(room, uin, req.uuids, MEMBER_LEFT);
                    pushMembers(room, uin);
                    break;
                case OP_ADD:
                    for (int uuid : req.uuids) {
                        if (!room.members.containsKey(uuid)) {
                            room.members.put(uuid, MEMBER_INVITED);
                        }
                    }
                    break;
                case OP_MODIFY:
                    room.info = req.info;
                    break;
                case OP_SYNC:
                    break;
                default:
                    return new Answer(-1, null);
            }
        }
        return new Answer(0, roomData(room, req.op, req.tmpId));
    }

    /** The room as RoomData: op, the op it answers (0 for a push); its members in joining order. */
    private static VoiceGroupProto.RoomData roomData(Room room, int op, String tmpId) {
        VoiceGroupProto.RoomData data = new VoiceGroupProto.RoomData();
        data.op = op;
        data.groupId = room.groupId;
        data.tmpId = tmpId;
        data.routeId = room.routeId;
        data.roomId = room.roomId;
        data.roomKey = room.roomKey;
        data.info = room.info;
        data.members = new VoiceGroupProto.Document3[room.members.size()];
        int i = 0;
        for (Map.Entry<Integer, Integer> member : room.members.entrySet()) {
            VoiceGroupProto.Document3 doc = new VoiceGroupProto.Document3();
            doc.uuid = member.getKey();
            doc.status = member.getValue();
            doc.memberIndex = i;
            data.members[i++] = doc;
        }
        return data;
    }

    /**
     * The room's new member list, pushed to the clients of its members other than uin as an urgent
     * message (notify 7, Wrapper of a type 8 RecordEntry whose payload is the RoomData).
     */
    private void pushMembers(Room room, int uin) {
        CsProto.Wrapper notify = new CsProto.Wrapper();
        CsProto.RecordEntry record = new CsProto.RecordEntry();
        record.msgId = nextRoomId++;
        record.msgType = 8;
        record.payload = MessageNano.toByteArray(roomData(room, 0, ""));
        notify.envelope = record;
        Set<Integer> others = new HashSet<Integer>(room.members.keySet());
        others.remove(uin);
        push(7, notify, others);
    }

    private static byte[] utf8(String text) {
        return text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Sets the members' status; with no member listed, that of the link's own account. */
    private static void setStatus(Room room, int uin, int[] uuids, int status) {
        for (int uuid : uuids.length > 0 ? uuids : new int[] {uin}) {
            room.members.put(uuid, status);
        }
    }
}
