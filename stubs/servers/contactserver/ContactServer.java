package contactserver;

import com.google.protobuf.nano.MessageNano;
import com.tencent.pb.common.network.protocol.ProtocolContacts;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.Blob;
import unnamed.CloudGrpProto;
import unnamed.CsProto;
import unnamed.RecordList2;
import unnamed.SyncResponse;
import voipserver.VoipServer;

/**
 * Replacement of the contacts server's long-link commands, on this machine: it serves on the link
 * of voipserver.VoipServer (the client's "longlink.address" setting) and keeps everything in memory,
 * per account (the account the link's identify frame named; a link without one gets
 * ERR_NO_ACCOUNT for every command here).
 * <ul>
 * <li>33 Cmd_CSReportLBSReq (card exchange by place, ProtocolContacts.CSReportLBSReq): the report
 * (position in microdegrees, posX longitude, posY latitude, and the own card) is kept as the
 * account's latest; the answer SCReportLBSResp lists the cards of the other accounts whose latest
 * report is at most NEAR_METRES away and at most RECENT_MS old.</li>
 * <li>187 Cmd_V_CSGetContactLocalPicReq: the pictures the account keeps for its contacts' numbers
 * (CsProto.EntryList, key = number, value = picture), set by setPicture.</li>
 * <li>5 Cmd_CSSyncReq of the cloud groups (Blob mode 4, payload CloudGrpProto.DetailBatch) and
 * their members (mode 5, RecordList2): the records sent are kept under a version; a new group
 * (type 1 without an id) gets the next group id. The answer (SyncResponse, same type and parts)
 * holds every record of the account newer than the digest the client sent (DetailList /
 * RecordList2), its own included, and the newest version as the next digest (8 bytes). Other sync
 * types are left to other servers.</li>
 * </ul>
 */
public class ContactServer implements VoipServer.Extension {

    public static final int CMD_SYNC = 5;
    public static final int CMD_REPORT_LBS = 33;
    public static final int CMD_LOCAL_PIC = 187;
    public static final int ERR_NO_ACCOUNT = 4;
    static final int TYPE_GROUPS = 4;
    static final int TYPE_MEMBERS = 5;
    static final double NEAR_METRES = 1000;
    static final long RECENT_MS = 60000;

    /** An account's latest position report. */
    static class Report {
        int posX;
        int posY;
        long time;
        ProtocolContacts.ContactItem card;
    }

    /** One synced record and the version it was kept under. */
    static class Kept {
        long version;
        MessageNano record;
    }

    private final Map<Integer, Report> reports = new HashMap<Integer, Report>();
    private final Map<Integer, Map<String, String>> pictures = new HashMap<Integer, Map<String, String>>();
    /** Per account and sync type: the records by key (group id, or group id and order for members). */
    private final Map<String, LinkedHashMap<String, Kept>> synced = new HashMap<String, LinkedHashMap<String, Kept>>();
    private long version;
    private long nextGroupId = 10001;
    /** While set, an answer waits until it is opened (see updateserver.UpdateServer.hold). */
    public volatile CountDownLatch hold;

    public ContactServer(VoipServer link) {
        link.addExtension(this);
    }

    /** The account keeps a picture for the number; null removes it. */
    public synchronized void setPicture(int uin, String number, String picture) {
        if (!pictures.containsKey(uin)) {
            pictures.put(uin, new LinkedHashMap<String, String>());
        }
        if (picture == null) {
            pictures.get(uin).remove(number);
        } else {
            pictures.get(uin).put(number, picture);
        }
    }

    /** The cloud groups the account holds now, by id. */
    public synchronized Map<Long, CloudGrpProto.Detail2> groups(int uin) {
        Map<Long, CloudGrpProto.Detail2> groups = new LinkedHashMap<Long, CloudGrpProto.Detail2>();
        LinkedHashMap<String, Kept> kept = synced.get(uin + "/" + TYPE_GROUPS);
        for (Kept k : kept == null ? new ArrayList<Kept>() : kept.values()) {
            groups.put(((CloudGrpProto.Detail2) k.record).timestamp, (CloudGrpProto.Detail2) k.record);
        }
        return groups;
    }

    /** The cloud-group member records the account holds now (timestamp: the group id). */
    public synchronized List<CloudGrpProto.Record2> members(int uin) {
        LinkedHashMap<String, Kept> kept = synced.get(uin + "/" + TYPE_MEMBERS);
        return newer(kept == null ? new HashMap<String, Kept>() : kept, 0);
    }

    @Override
    public VoipServer.Answer handle(int uin, int cmdId, byte[] body) throws IOException {
        Blob sync = null;
        if (cmdId == CMD_SYNC) {
            sync = MessageNano.mergeFrom(new Blob(), body);
            if (sync.mode != TYPE_GROUPS && sync.mode != TYPE_MEMBERS) {
                return null;
            }
        } else if (cmdId != CMD_REPORT_LBS && cmdId != CMD_LOCAL_PIC) {
            return null;
        }
        CountDownLatch gate = hold;
        try {
            if (gate != null && !gate.await(10, TimeUnit.SECONDS)) {
                return null;
            }
        } catch (InterruptedException e) {
            return null;
        }
        if (uin <= 0) {
            return new VoipServer.Answer(ERR_NO_ACCOUNT, null);
        }
        if (sync != null) {
            return new VoipServer.Answer(0, sync(uin, sync));
        }
        if (cmdId == CMD_REPORT_LBS) {
            return VoipServer.Answer.raw(0, report(uin, ProtocolContacts.CSReportLBSReq.parseFrom(body)).toByteArray());
        }
        return new VoipServer.Answer(0, pictures(uin));
    }

    /** Keeps the report and answers the cards reported near it lately by the other accounts. */
    public synchronized ProtocolContacts.SCReportLBSResp report(int uin, ProtocolContacts.CSReportLBSReq req) {
        Report report = new Report();
        report.posX = req.getPos().getPosX();
        report.posY = req.getPos().getPosY();
        report.time = System.currentTimeMillis();
        report.card = req.getCardItem();
        reports.put(uin, report);
        ProtocolContacts.SCReportLBSResp.Builder resp = ProtocolContacts.SCReportLBSResp.newBuilder();
        for (Map.Entry<Integer, Report> other : reports.entrySet()) {
            Report r = other.getValue();
            if (other.getKey() != uin && report.time - r.time <= RECENT_MS && metres(report, r) <= NEAR_METRES) {
                resp.addItemList(r.card);
            }
        }
        return resp.build();
    }

    /** Distance on the earth's surface (equirectangular; fine at these distances). */
    static double metres(Report a, Report b) {
        double lat = Math.toRadians((a.posY + b.posY) / 2e6);
        double dx = Math.toRadians((a.posX - b.posX) / 1e6) * Math.cos(lat);
        double dy = Math.toRadians((a.posY - b.posY) / 1e6);
        return 6371000 * Math.sqrt(dx * dx + dy * dy);
    }

    private synchronized CsProto.EntryList pictures(int uin) {
        CsProto.EntryList list = new CsProto.EntryList();
        Map<String, String> kept = pictures.get(uin);
        List<CsProto.LocalPicEntry> entries = new ArrayList<CsProto.LocalPicEntry>();
        for (Map.Entry<String, String> e : kept == null ? new HashMap<String, String>().entrySet() : kept.entrySet()) {
            CsProto.LocalPicEntry entry = new CsProto.LocalPicEntry();
            entry.key = e.getKey();
            entry.value = e.getValue();
            entries.add(entry);
        }
        list.entries = entries.toArray(new CsProto.LocalPicEntry[0]);
        return list;
    }

    private synchronized SyncResponse sync(int uin, Blob req) throws IOException {
        String slot = uin + "/" + req.mode;
        if (!synced.containsKey(slot)) {
            synced.put(slot, new LinkedHashMap<String, Kept>());
        }
        LinkedHashMap<String, Kept> kept = synced.get(slot);
        long since = req.digest.length == 8 ? ByteBuffer.wrap(req.digest).getLong() : 0;
        SyncResponse resp = new SyncResponse();
        resp.type = req.mode;
        resp.retries = req.retries;
        resp.priority = req.priority;
        if (req.mode == TYPE_GROUPS) {
            CloudGrpProto.DetailBatch up = MessageNano.mergeFrom(new CloudGrpProto.DetailBatch(), req.payload);
            for (CloudGrpProto.Detail2 group : up.details) {
                if (group.timestamp <= 0 && group.type == 1) {
                    group.timestamp = nextGroupId++;
                }
                if (group.timestamp > 0) {
                    keep(kept, String.valueOf(group.timestamp), group);
                }
            }
            CloudGrpProto.DetailList down = new CloudGrpProto.DetailList();
            down.details = newer(kept, since).toArray(new CloudGrpProto.Detail2[0]);
            resp.data = MessageNano.toByteArray(down);
        } else {
            RecordList2 up = MessageNano.mergeFrom(new RecordList2(), req.payload);
            for (CloudGrpProto.Record2 member : up.items) {
                keep(kept, member.timestamp + "/" + kept.size(), member);
            }
            RecordList2 down = new RecordList2();
            down.items = newer(kept, since).toArray(new CloudGrpProto.Record2[0]);
            resp.data = MessageNano.toByteArray(down);
        }
        resp.digest = ByteBuffer.allocate(8).putLong(version).array();
        return resp;
    }

    private void keep(Map<String, Kept> kept, String key, MessageNano record) {
        Kept k = new Kept();
        k.version = ++version;
        k.record = record;
        kept.remove(key);
        kept.put(key, k);
    }

    @SuppressWarnings("unchecked")
    private static <T extends MessageNano> List<T> newer(Map<String, Kept> kept, long since) {
        List<T> records = new ArrayList<T>();
        for (Kept k : kept.values()) {
            if (k.version > since) {
                records.add((T) k.record);
            }
        }
        return records;
    }
}
