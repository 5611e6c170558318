package tvserver;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.CsCmdProto;
import unnamed.CsProto;
import unnamed.TvGroupProto;
import voipserver.VoipServer;

/**
 * Stand-in for the TV-group server (friends watching one programme together; a plain stand-in: it
 * keeps the groups in memory and sends nothing else). It serves on the long link of
 * voipserver.VoipServer (the client's "longlink.address" setting).
 * <p>
 * A member invites someone to a group for a programme (invite, as another phone's request would):
 * the server pushes the invitation to the clients as an urgent notify (type 7, CsProto.Wrapper) of a
 * type-18 CsProto.RecordEntry whose payload is a TvGroupProto.PageResponse: timestamp = group id,
 * header = the programme (GroupInfo: kind = item id, width = type, iconData = title, data =
 * ItemList start/end seconds), mode = the inviter's uid, author = the inviter's name, info.members.
 * <p>
 * Command 209 (accept; CsCmdProto.CacheKey: timestamp = group id, count = uid) answers a
 * TvGroupProto.Envelope5: code 0 and level 0 with the members, the new one added, or code
 * ERR_NOT_INVITED when the group is unknown or the uid was not invited to it.
 * Members are CsCmdProto.ItemInfo: kind = uid, scope 1, subtitle = name, updatedAt = join time.
 */
public class TvGroupServer implements VoipServer.Extension {

    public static final int CMD_ACCEPT = 209;
    public static final int ERR_NOT_INVITED = 4;
    static final int NOTIFY_URGENT = 7;
    static final int MSG_INVITE = 18;

    private static class Group {
        TvGroupProto.GroupInfo programme;
        final List<CsCmdProto.ItemInfo> members = new ArrayList<CsCmdProto.ItemInfo>();
        final Set<Integer> invited = new HashSet<Integer>();
    }

    private final VoipServer link;
    private final Map<Long, Group> groups = new HashMap<Long, Group>();
    private long msgId = 1;

    public TvGroupServer(VoipServer link) {
        this.link = link;
        link.addExtension(this);
    }

    /** uid (name) invites invitee to watch programme in group groupId, opened by the first invitation. */
    public synchronized void invite(long groupId, TvGroupProto.GroupInfo programme, int uid, String name, int invitee) {
        Group group = groups.get(groupId);
        if (group == null) {
            group = new Group();
            group.programme = programme;
            group.members.add(member(uid, name));
            groups.put(groupId, group);
        }
        group.invited.add(invitee);
        TvGroupProto.PageResponse invitation = new TvGroupProto.PageResponse();
        invitation.timestamp = groupId;
        invitation.header = group.programme;
        invitation.mode = uid;
        invitation.author = name;
        invitation.info = members(group);
        CsProto.RecordEntry entry = new CsProto.RecordEntry();
        entry.msgType = MSG_INVITE;
        entry.msgId = msgId++;
        entry.timestamp = System.currentTimeMillis() / 1000;
        entry.payload = MessageNano.toByteArray(invitation);
        CsProto.Wrapper notify = new CsProto.Wrapper();
        notify.envelope = entry;
        link.push(NOTIFY_URGENT, notify);
    }

    @Override
    public synchronized VoipServer.Answer handle(int uin, int cmdId, byte[] body) throws IOException {
        if (cmdId != CMD_ACCEPT) {
            return null;
        }
        CsCmdProto.CacheKey key = MessageNano.mergeFrom(new CsCmdProto.CacheKey(), body);
        Group group = groups.get(key.timestamp);
        TvGroupProto.Envelope5 answer = new TvGroupProto.Envelope5();
        if (group == null || !group.invited.remove(key.count)) {
            answer.code = ERR_NOT_INVITED;
            return new VoipServer.Answer(0, answer);
        }
        group.members.add(member(key.count, String.valueOf(key.count)));
        answer.info = members(group);
        return new VoipServer.Answer(0, answer);
    }

    private static CsCmdProto.ItemInfo member(int uid, String name) {
        CsCmdProto.ItemInfo member = new CsCmdProto.ItemInfo();
        member.kind = uid;
        member.scope = 1;
        member.title = String.valueOf(uid);
        member.subtitle = name;
        member.updatedAt = System.currentTimeMillis() / 1000;
        return member;
    }

    private static TvGroupProto.InfoInfo members(Group group) {
        TvGroupProto.InfoInfo info = new TvGroupProto.InfoInfo();
        info.members = group.members.toArray(new CsCmdProto.ItemInfo[0]);
        return info;
    }
}
