package unnamed;

import com.tencent.pb.common.network.protocol.ProtocolContacts.WebShareFriend;

import java.util.ArrayList;
import java.util.List;

/**
 * A card shared as a qqbookcard:// link: the fields WXTokenEngine.packData writes (a
 * ProtocolContacts.WebShareFriend: name, face url, numbers, time stamp, sender uuid). Empty for
 * bad data. ContactEngine.decodeContactDetail turns it into a contact to save.
 */
public class CloudContactInfo {
    public String name = "";
    public String face = "";
    public List<String> phones = new ArrayList<String>();
    public int stamp;
    public int uuid;

    public CloudContactInfo() {
    }

    public static CloudContactInfo parseFrom(byte[] data) throws Exception {
        WebShareFriend friend = WebShareFriend.parseFrom(data);
        CloudContactInfo info = new CloudContactInfo();
        info.name = friend.getName() == null ? "" : friend.getName();
        info.face = friend.getFace() == null ? "" : friend.getFace();
        for (int i = 0; i < friend.getMidCount(); i++) {
            info.phones.add(friend.getMid(i));
        }
        info.stamp = friend.getStamp();
        info.uuid = friend.getUuid();
        return info;
    }
}
